/*
 * Robolectric tests of DataManager against the recipes database copied from the assets. The
 * shipped data is four recipes in two categories, Pancakes and Omelette under Breakfast and Apple
 * Pie and Chocolate Mousse under Dessert. The tests cover the row caps of the list and search
 * queries, prefix search, categories, adding and clearing notes, marking and clearing favourites,
 * and that a second DataManager keeps earlier writes.
 */
package com.alvotia.instructions.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataManager data = new DataManager(context);

    @Test
    public void getAllDataReadsTheShippedRecipes() {
        List<Word> recipes = data.getAllData();
        assertEquals(List.of("Pancakes", "Omelette", "Apple Pie", "Chocolate Mousse"), names(recipes));
        assertEquals("images/pancakes.png", recipes.get(0).getImage());
        assertEquals("Breakfast", recipes.get(0).category);
        assertEquals("0", recipes.get(0).is_favourite);
    }

    @Test
    public void allDataIsCappedAt50AndSearchAt30() {
        for (int i = 0; i < 60; i++) {
            // The db field is reached directly to add raw rows, and the name is bound as an
            // argument. Sixty soups make 64 recipes in all, over the cap of 50, and 60 matches for
            // "Soup", over the cap of 30.
            data.db.execSQL("INSERT INTO tblRecipe(name, category) VALUES (?, 'Soup')", new Object[]{"Soup " + i});
        }
        assertEquals(50, data.getAllData().size());
        assertEquals(30, data.getAllSearchData("Soup").size());
    }

    @Test
    public void searchMatchesTheStartOfNameOrCategory() {
        assertEquals(List.of("Chocolate Mousse"), names(data.getAllSearchData("Choc")));
        // Lower-case "dess" finds the two Dessert recipes through their category, so the match
        // ignores case.
        assertEquals(List.of("Apple Pie", "Chocolate Mousse"), names(data.getAllSearchData("dess")));
        // "Mousse" is inside "Chocolate Mousse" but not at its start, so it matches nothing.
        assertTrue(data.getAllSearchData("Mousse").isEmpty());
    }

    @Test
    public void categoriesAndTheRecipesOfOne() {
        List<String> categories = new ArrayList<>();
        for (Word word : data.getAllCategory()) {
            categories.add(word.category);
        }
        // One entry per category, with no repeats although Breakfast and Dessert each have two
        // recipes.
        assertEquals(List.of("Breakfast", "Dessert"), categories);
        assertEquals(List.of("Pancakes", "Omelette"), names(data.getAllCategoryData("Breakfast")));
    }

    @Test
    public void notesAreAddedListedAndDeleted() {
        assertTrue(data.InsertNote("Shopping", "eggs, flour"));
        List<Word> notes = data.getAllAddNotes();
        assertEquals(1, notes.size());
        assertEquals("Shopping", notes.get(0).title);
        assertEquals("eggs, flour", notes.get(0).detail);

        // This takes no id. After it the only note is gone.
        data.getDeleteAddNoteData();
        assertTrue(data.getAllAddNotes().isEmpty());
    }

    @Test
    public void favouritesAreMarkedUnmarkedAndCleared() {
        // Ids "1" and "3" are the first and third shipped rows, Pancakes and Apple Pie.
        data.FavouriteRecipe("1");
        data.FavouriteRecipe("3");
        assertEquals(List.of("Pancakes", "Apple Pie"), names(data.getAllFavouriteRecipe()));
        assertEquals("1", data.getAllFavouriteRecipe().get(0).is_favourite);

        data.UnFavouriteRecipe("1");
        assertEquals(List.of("Apple Pie"), names(data.getAllFavouriteRecipe()));
        // Unmarking leaves is_favourite as an empty string, not the "0" the shipped rows start
        // with.
        assertEquals("", data.getAllData().get(0).is_favourite);

        data.getDeleteFavouriteData();
        assertTrue(data.getAllFavouriteRecipe().isEmpty());
        // Clearing favourites unmarks recipes but deletes none. All four still list.
        assertEquals(List.of("Pancakes", "Omelette", "Apple Pie", "Chocolate Mousse"), names(data.getAllData()));
    }

    @Test
    public void theDatabaseIsCopiedOnTheFirstRunOnly() {
        data.InsertNote("Kept", "after a restart");
        // A new DataManager on the same context still sees the note, so the existing file was not
        // copied over again.
        assertEquals("Kept", new DataManager(context).getAllAddNotes().get(0).title);
    }

    private static List<String> names(List<Word> words) {
        List<String> names = new ArrayList<>();
        for (Word word : words) {
            names.add(word.getName());
        }
        return names;
    }
}
