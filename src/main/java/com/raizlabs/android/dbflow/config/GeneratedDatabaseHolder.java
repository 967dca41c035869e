package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;
import java.util.Set;

import app.session.AppDatabase_Database;
import app.session.MultimemberListConverter;
import app.session.StringSetConverter;
import model.membership.ProfileList;

/**
 * The app's DBFlow holder, which FlowManager.init loads by this name: the type converters the
 * adapters take (UserProfileAdapter's Date and ProfileList, CustomAppAdapter's Set and Boolean),
 * then the app's one database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        typeConverters.put(ProfileList.class, new MultimemberListConverter());
        typeConverters.put(Set.class, new StringSetConverter());
        addDatabaseDefinition(new AppDatabase_Database(this));
    }
}
