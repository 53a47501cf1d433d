/*
 * Opens the full-screen gallery from a tapped product image. It gathers the adapter's non-empty
 * image URLs and the tapped page's position within that filtered list, then starts
 * ProductFullScreenActivity.
 */
package com.normevo.store59.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ProductImageClickListener
  implements android.view.View.OnClickListener
{
    final ProductImagePagerAdapter adapter;
    final int position;

    ProductImageClickListener(ProductImagePagerAdapter imagePagerAdapter, int pagePosition)
    {
        adapter = imagePagerAdapter;
        position = pagePosition;
    }

    public void onClick(View view)
    {
        String url;
        ArrayList<String> imageUrls = new ArrayList<String>();
        int shownPosition = position;
        // For images [a, empty, b] and a tap on position 2, the URL list is [a, b] and the
        // position drops from 2 to 1.
        for(int i = 0; i < adapter.images.size(); i++)
        {
            url = adapter.images.get(i).getImageUrl();
            if(!TextUtils.isEmpty(url))
                imageUrls.add(url);
            else if(i < position)
                shownPosition--;
        }

        // Nothing opens when every URL is empty, as on the placeholder page.
        if(imageUrls.size() > 0)
        {
            Intent intent = new Intent(adapter.activity, ProductFullScreenActivity.class);
            // The page's position less the empty URLs skipped before it.
            intent.putExtra("position", shownPosition);
            intent.putStringArrayListExtra("imageUrls", imageUrls);
            adapter.activity.startActivity(intent);
        }
    }
}
