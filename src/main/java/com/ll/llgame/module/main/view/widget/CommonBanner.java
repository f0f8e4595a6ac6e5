/*
 * Hosts a horizontal RecyclerView that fills the frame, with a PagerSnapHelper so each fling
 * settles on one banner. setData takes a BannerConfig, applies its left and right margins to the
 * list and replaces the banners held by the inner adapter. The adapter makes one center-cropped
 * image per banner, gives its holder an ExchangeBannerModel and loads the banner's image URL.
 * getBannerCount reports how many banners the last setData supplied.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.module.exchange.model.ExchangeBannerModel;
import com.ll.llgame.module.exchange.view.widget.holder.ExchangeBannerHolder;
import com.ll.llgame.module.main.model.BannerConfig;
import com.server.proto.ad.Banner;
import com.veltevio.basic_lib.widget.CommonImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of banner pictures swiped one at a time, inside side margins.
 */
public class CommonBanner extends FrameLayout {

    private final RecyclerView recyclerView;
    /**
     * Created with the view, so getBannerCount returns 0 before any setData call.
     */
    private final BannerAdapter adapter = new BannerAdapter();

    public CommonBanner(Context context) {
        this(context, null);
    }

    public CommonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper makes scrolling stop on a whole banner rather than at any offset.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(BannerConfig config) {
        // The cast holds because the constructor added the list with FrameLayout's LayoutParams.
        // Setting them back is what applies the new margins.
        LayoutParams params = (LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = config.getLeftMargin();
        params.rightMargin = config.getRightMargin();
        recyclerView.setLayoutParams(params);
        // Clearing first makes setData replace rather than append, so calling it twice with three
        // banners leaves three, not six.
        adapter.banners.clear();
        adapter.banners.addAll(config.getBannerList());
        adapter.notifyDataSetChanged();
    }

    public int getBannerCount() {
        return adapter.getItemCount();
    }

    /**
     * Static, so it keeps no reference to the banner view; CommonBanner fills its banners list
     * directly.
     */
    private static class BannerAdapter extends RecyclerView.Adapter<ExchangeBannerHolder> {

        final List<Banner> banners = new ArrayList<>();

        @Override
        public ExchangeBannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CommonImageView image = new CommonImageView(parent.getContext());
            image.setScaleType(CommonImageView.ScaleType.CENTER_CROP);
            // Each page takes the list's width when it is known, so one banner fills the strip
            // between the margins. Before the first layout the width is 0, and MATCH_PARENT is
            // used instead.
            image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ExchangeBannerHolder(image);
        }

        @Override
        public void onBindViewHolder(ExchangeBannerHolder holder, int position) {
            Banner banner = banners.get(position);
            // The item view cast below holds because onCreateViewHolder always builds a
            // CommonImageView as the holder's view.
            holder.a(new ExchangeBannerModel(banner));
            ((CommonImageView) holder.itemView).setImage(banner.getImageUrl());
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }
}
