/*
 * Each call to setImageList or setIsFour removes all children and builds the grid again. The cell
 * size comes from the given width, the column count and a 4dp gap. Each cell is a square,
 * centre-cropped ImageView that loads its thumbnail over a placeholder. A tap passes the whole
 * list and the cell's index to the image browser.
 */
package com.callalia.ikoyofuel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.model.user.UserGalleryListModel;
import com.callalia.ikoyofuel.util.CommonUtils;

import java.util.ArrayList;

/**
 * Grid of a comment's pictures, three to a row (two when four pictures are shown as a square
 * and isFour is set), fitted to the width given. A tap opens the image browser at that picture.
 */
public class MultiImageView extends LinearLayout {

    private static final int SPACING_DP = 4;

    /**
     * The caller's list is kept and handed as it is to the image browser.
     */
    private ArrayList<UserGalleryListModel> images;
    private int totalWidth;
    private boolean isFour;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param width the width in pixels the grid may take
     */
    public void setImageList(ArrayList<UserGalleryListModel> images, int width) {
        this.images = images;
        this.totalWidth = width;
        buildGrid();
    }

    public void setIsFour(boolean isFour) {
        this.isFour = isFour;
        buildGrid();
    }

    private void buildGrid() {
        removeAllViews();
        // An empty list or a width not known yet leaves the view empty; a later call with a
        // positive width builds the grid.
        if (images == null || images.isEmpty() || totalWidth <= 0) {
            return;
        }
        // Two columns only when isFour is set and there are exactly four images; five images with
        // isFour still use three.
        int columns = (isFour && images.size() == 4) ? 2 : 3;
        int spacing = (int) (SPACING_DP * getResources().getDisplayMetrics().density + 0.5f);
        // For a width of 300px at density 2 the gap is 8px, so with 3 columns (300 - 16) / 3 =
        // 94px a cell; leftover pixels stay unused.
        int size = (totalWidth - spacing * (columns - 1)) / columns;
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            // A new row starts at every multiple of columns, so row is never null when an image is
            // added below.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                addView(row, rowParams);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            if (i % columns > 0) {
                params.leftMargin = spacing;
            }
            row.addView(imageView, params);
            ImageLoader.getInstance().loadImage(getContext(), R.drawable.default_image,
                    images.get(i).getThumb_img(), imageView);
            // A final copy of i, so each listener opens the browser at its own picture.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openImageBrowser(getContext(), images, index);
                }
            });
        }
    }
}
