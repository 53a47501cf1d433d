// Stand-in for TouchGallery's URL page adapter (shrunk name ru.truba.touchgallery.GalleryWidget.c):
// one page an image, loaded from its URL through the image loader stand-in.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.b.ak;

import java.util.List;

/**
 * Pages that each show the image at one URL.
 */
public class c extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public c(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image);
        ak.a(context).a(urls.get(position)).a(image, null);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
