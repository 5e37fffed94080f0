/*
 * Feeds a list widget rows built from a list of Word. Each row shows the name in a custom font and
 * an image decoded from the asset path stored in the Word. getView inflates the cell layout only
 * when no recycled view is passed in, and caches its two child views in a ViewHolder tag. The list
 * field is static, so the most recently constructed adapter's list is the one every instance
 * reads.
 */
package com.alvotia.instructions.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemListBaseAdapter extends BaseAdapter {
    Context context;
    private static List<Word> itemDetailsArrayList;

    private LayoutInflater l_Inflater;

    public ItemListBaseAdapter(Context context, List<Word> results) {
        this.context = context;
        itemDetailsArrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return itemDetailsArrayList.size();
    }

    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @SuppressLint("DefaultLocale")
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the cell's root view.
            convertView = l_Inflater.inflate(R.layout.cell, null);
            holder = new ViewHolder();
            holder.txtItemName = convertView
                    .findViewById(R.id.txtItemName);
            holder.imgItem = convertView
                    .findViewById(R.id.imgItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtItemName.setText(itemDetailsArrayList.get(position).getName());

        // The asset is decoded on every bind with no cache, so a recycled row reloads its image
        // each time it scrolls into view.
        holder.imgItem.setImageBitmap(getBitmapFromAsset(itemDetailsArrayList.get(position).getImage()));


        // Typeface.createFromAsset also runs on every bind.
        Typeface face = Typeface.createFromAsset(holder.txtItemName.getContext().getAssets(),
                "fonts/gillsans.ttf");
        holder.txtItemName.setTypeface(face);


        return convertView;

    }

    static class ViewHolder {
        TextView txtItemName;
        ImageView imgItem;
    }

    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If open failed, istr is null and decodeStream returns null, so the row shows no image
        // instead of throwing.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
