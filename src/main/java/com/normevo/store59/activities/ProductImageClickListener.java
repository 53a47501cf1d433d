package com.normevo.store59.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens full-screen gallery of all non-empty image URLs.
 */
class ProductImageClickListener
  implements android.view.View.OnClickListener
{
    final ProductImagePagerAdapter adapter;
    final int position;

    ProductImageClickListener(ProductImagePagerAdapter productimagepageradapter, int i)
    {
        adapter = productimagepageradapter;
        position = i;
    }

    public void onClick(View view)
    {
        String s;
        ArrayList<String> arraylist = new ArrayList<String>();
        int shownPosition = position;
        for(int i = 0; i < adapter.images.size(); i++)
        {
            s = adapter.images.get(i).getImageUrl();
            if(!TextUtils.isEmpty(s))
                arraylist.add(s);
            else if(i < position)
                shownPosition--;
        }

        // Placeholder-only products have no URLs, so nothing opens for them.
        if(arraylist.size() > 0)
        {
            Intent intent = new Intent(adapter.activity, ProductFullScreenActivity.class);
            // The page's position less the empty URLs skipped before it.
            intent.putExtra("position", shownPosition);
            intent.putStringArrayListExtra("imageUrls", arraylist);
            adapter.activity.startActivity(intent);
        }
    }
}
