/*
 * Plain substring tests over the local places data take the place of the SDK's server search; a
 * result always comes back with code 1000, even when empty, and onPoiItemSearched is never called.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * Stand-in for the AMap keyword POI search (its server cannot be had; see README, "Stand-ins
 * under stubs/"). searchPOIAsyn looks the keyword up in the places data (name, type or street
 * address containing it), places in the query's city first, one page of the query's size, and
 * hands the result to the listener on the main looper with code 1000.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PlaceData.Place> inCity = new ArrayList<>();
        ArrayList<PlaceData.Place> elsewhere = new ArrayList<>();
        // An empty or blank keyword matches every place, since contains with an empty string is
        // always true.
        String keyword = query.query == null ? "" : query.query.trim();
        for (PlaceData.Place place : PlaceData.all()) {
            if (!place.name.contains(keyword) && !place.type.contains(keyword)
                    && !place.address.contains(keyword)) {
                continue;
            }
            if (query.category != null && !query.category.isEmpty()
                    && !place.type.contains(query.category)) {
                continue;
            }
            if (query.city != null && !query.city.isEmpty()
                    && (place.city.contains(query.city) || query.city.contains(place.city))) {
                inCity.add(place);
            } else {
                elsewhere.add(place);
            }
        }
        inCity.addAll(elsewhere);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize;
                i < inCity.size() && page.size() < query.pageSize; i++) {
            page.add(new PoiItem(inCity.get(i)));
        }
        final PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
