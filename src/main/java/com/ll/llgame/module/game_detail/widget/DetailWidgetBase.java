package com.ll.llgame.module.game_detail.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.proto.model.GameProtos;

/**
 * The kinds of widget the game detail page is built from. The page adds each widget's view to its
 * layout and then hands it the loaded game.
 */
public class DetailWidgetBase {

    /** The page that holds the widgets. */
    public interface Host {
        /**
         * The activity that holds the page; widgets use it to open dialogs and screens.
         */
        Activity getActivity();
    }

    /** A block of the page's content. */
    public interface Widget {
        void setHost(Host host);

        View getView();

        /**
         * Used when the page adds getView() to its layout.
         */
        ViewGroup.LayoutParams getViewLayoutParams();

        /**
         * Called after the view has been added, with the loaded game.
         */
        void setSoftData(GameProtos.GoodsInfo goodsInfo);
    }

    /** A widget that follows the page's back key, stop and destroy. */
    public interface LifecycleWidget extends Widget {
        /** True when the widget consumed the back key. */
        boolean handleBackPressed();

        void onStop();

        void onDestroy();
    }

    /** The bar at the bottom of the page that downloads the game. */
    public interface BottomWidget extends Widget {
        /**
         * Starts the game's download, just as a tap on the bar does.
         */
        void startSoft();
    }

    /** A layer over the whole page, hidden until it shows its guide. */
    public interface OverlayWidget extends LifecycleWidget {
        /**
         * Opens the layer's guide; the widget decides whether it should.
         */
        void showGuide();
    }
}
