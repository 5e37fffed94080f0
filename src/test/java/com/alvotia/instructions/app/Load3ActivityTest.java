/*
 * Reaches Load3Activity the way the app does, by clicking next2 on BtnActivity and launching the
 * intent that click started. It then checks the list adapter: four rows for the shipped recipes,
 * the first row's name, its typeface from the fonts/gillsans.ttf asset, and its image decoded to a
 * bitmap 64 pixels wide.
 */
package com.alvotia.instructions.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Load3ActivityTest {

    @Test
    public void listsTheShippedRecipesWithNameFontAndImage() {
        BtnActivity btn = Robolectric.setupActivity(BtnActivity.class);
        btn.findViewById(R.id.next2).performClick();
        Load3Activity list = Robolectric.buildActivity(Load3Activity.class, shadowOf(btn).getNextStartedActivity()).setup().get();

        ListView listView = list.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(4, adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row. The ListView is never laid out
        // here, so rows are fetched from the adapter directly.
        View row = adapter.getView(0, null, listView);
        TextView name = row.findViewById(R.id.txtItemName);
        assertEquals("Pancakes", name.getText().toString());
        // Robolectric's shadow typeface keeps the asset path it was created from as its family
        // name, which is how the font file is checked.
        assertEquals("fonts/gillsans.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(64, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgItem)).getDrawable()).getBitmap().getWidth());
    }
}
