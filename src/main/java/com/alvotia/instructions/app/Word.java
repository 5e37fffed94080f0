/*
 * Holds data with package-private fields that same-package code such as DataManager and the tests
 * sets and reads directly. Only name and image have getters.
 */
package com.alvotia.instructions.app;

/**
 * One row of tblRecipe or tblNote, as DataManager fills it. Fields a query does not read stay null.
 */
public class Word {
    String id;
    String name;
    String is_favourite;
    String image;
    String category;
    String type;
    String ingredient;
    String detail;
    String time;
    String person;
    String video;
    String title;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
