/*
 * Holds the four meal fields that Gson maps to and from the meal_data object of an activity; the
 * constructor takes them in declaration order.
 */
package de.lorletec.core.model.useractivity;

import com.google.gson.annotations.SerializedName;

/**
 * The meal of a nutrition activity: its nutrition style, ingredients, preparation and calories.
 */
public class MealData {

    @SerializedName("nutrition_style")
    public String nutrition_style;

    @SerializedName("ingredients")
    public String ingredients;

    @SerializedName("preparation")
    public String preparation;

    /**
     * Boxed Float, so a meal without calories stays null instead of showing zero.
     */
    @SerializedName("calories")
    public Float calories;

    public MealData(String nutrition_style, String ingredients, String preparation, Float calories) {
        this.nutrition_style = nutrition_style;
        this.ingredients = ingredients;
        this.preparation = preparation;
        this.calories = calories;
    }
}
