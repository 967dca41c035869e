// Stand-in for Google Fit's FitnessOptions (play-services-fitness, not served here): the data
// types, and the access to them, an app asks the account for, as Google Sign-In's extension: the
// Google Fit scopes they imply.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Map<DataType, Integer> access;

    private FitnessOptions(Map<DataType, Integer> access) {
        this.access = access;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return GoogleSignInOptionsExtension.FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    /**
     * The scope of each data type's group (activity, location, heart rate), to read or to write.
     */
    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> scopes = new ArrayList<>();
        for (Map.Entry<DataType, Integer> e : access.entrySet()) {
            String name = e.getKey().getName();
            String group = name.contains("heart_rate") ? "heart_rate"
                    : name.contains("distance") || name.contains("speed") || name.contains("location") ? "location"
                    : "activity";
            Scope scope = new Scope("https://www.googleapis.com/auth/fitness." + group
                    + (e.getValue() == ACCESS_WRITE ? ".write" : ".read"));
            if (!scopes.contains(scope)) scopes.add(scope);
        }
        return scopes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitnessOptions && ((FitnessOptions) o).access.equals(access);
    }

    @Override
    public int hashCode() {
        return access.hashCode();
    }

    public static final class Builder {
        private final Map<DataType, Integer> access = new HashMap<>();

        public Builder addDataType(DataType type, int accessType) {
            access.put(type, accessType);
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new HashMap<>(access));
        }
    }
}
