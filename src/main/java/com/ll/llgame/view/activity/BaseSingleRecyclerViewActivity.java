package com.ll.llgame.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.list.ListConfig;
import com.ll.llgame.view.widget.list.ListHelper;

/**
 * A screen of one title bar and one paged list. Subclasses read their extras, name the title and
 * describe the list; the order is readIntentExtras, initTitleBar, createRecyclerBuilder.
 */
public abstract class BaseSingleRecyclerViewActivity extends BaseActivity {

    protected GPGameTitleBar titleBar;
    protected ListHelper listHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_recycler_view);
        // titleBar is found before initTitleBar runs, so an override of initTitleBar can use it.
        titleBar = findViewById(R.id.single_recycler_title_bar);
        // Extras are read before the title and the list are built, so getTitleText and
        // createRecyclerBuilder can use them.
        readIntentExtras();
        initTitleBar();
        RecyclerView recyclerView = findViewById(R.id.single_recycler_view);
        // The list is built last, once the layout and extras are in place.
        listHelper = new ListHelper(recyclerView, createRecyclerBuilder());
    }

    /** Reads the intent; runs before the list is described. */
    protected void readIntentExtras() {
    }

    /** Sets the title and the back button. */
    protected void initTitleBar() {
        titleBar.setTitle(getTitleText());
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract ListConfig createRecyclerBuilder();

    public abstract String getTitleText();
}
