/*
 * Inflates the official recommend layout into this vertical LinearLayout and drives the horizontal
 * list inside it with a private adapter. setData turns each RecommendItem into an
 * OfficialRecommendModel of its goods, replacing whatever was shown before. getItemCount tells
 * callers how many goods the last call supplied.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.proto.RecommendProtos;
import com.ll.llgame.R;
import com.ll.llgame.module.exchange.model.OfficialRecommendModel;
import com.ll.llgame.module.exchange.view.widget.holder.OfficialRecommendHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The exchange tab's "official recommend" header: a title over a row of recommended goods.
 */
public class ExchangeOfficialRecommendView extends LinearLayout {

    private final RecommendAdapter adapter = new RecommendAdapter();

    public ExchangeOfficialRecommendView(Context context) {
        this(context, null);
    }

    public ExchangeOfficialRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_exchange_official_recommend, this, true);
        RecyclerView list = findViewById(R.id.official_recommend_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    public void setData(List<RecommendProtos.RecommendItem> items) {
        // Clearing first makes setData replace the list, so two items sent after five leave two.
        adapter.models.clear();
        // items must not be null, because the for-each loop would throw. An empty list leaves the
        // row empty with a count of zero.
        for (RecommendProtos.RecommendItem item : items) {
            adapter.models.add(new OfficialRecommendModel(item.getGoods()));
        }
        // One full refresh after the loop, rather than one per item, rebinds all rows once.
        adapter.notifyDataSetChanged();
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Static nested, so it holds no reference to the outer view; the outer class fills models
     * directly.
     */
    private static class RecommendAdapter extends RecyclerView.Adapter<OfficialRecommendHolder> {

        final List<OfficialRecommendModel> models = new ArrayList<>();

        @Override
        public OfficialRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that the RecyclerView adds the item itself,
            // while parent still supplies the layout params.
            return new OfficialRecommendHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_exchange_official_recommend_item, parent, false));
        }

        @Override
        public void onBindViewHolder(OfficialRecommendHolder holder, int position) {
            holder.bind(models.get(position));
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    }
}
