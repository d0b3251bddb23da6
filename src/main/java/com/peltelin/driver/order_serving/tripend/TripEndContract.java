/*
 * Groups the view and presenter interfaces for the trip-end page. A page-level view and presenter
 * handle the title bar, the scene and the summary info. Sub-presenters can return a parent of the
 * page presenter type, and sub-views are BaseViews typed by their presenter. DetailPresenter adds
 * the click, expand and collapse, order-finishing and count-down callbacks. Both DetailView and
 * CancelView are typed by DetailPresenter, so one presenter type drives both the completed and the
 * canceled layouts.
 */
package com.peltelin.driver.order_serving.tripend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.order_serving.serving.view.BaseView;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

public interface TripEndContract {

    interface TripEndView extends BaseView<TripEndPresenter> {

        /**
         * Both click listeners are passed in together with the title, so the view only wires them
         * and keeps no button logic of its own.
         */
        void showTitleWithButtons(String title, View.OnClickListener leftListener, View.OnClickListener rightListener);

        void showTripEndInfo(int orderNum, @NonNull TripEndInfo info);
    }

    interface TripEndPresenter {
        void onCreate();

        void onDestroy();

        int getScene();

        boolean canHandleScene(int scene);

        /**
         * Unlike the other scene methods, this one takes the scene as a String, together with an
         * int status and a reason.
         */
        void onSceneAction(@NonNull String scene, int status, String reason);

        void onSceneChanged(final int newScene);

        boolean shouldShowButtons();

        int getTitleResId();

        String getPageTitle();

        @NonNull
        TripEndInfo getTripEndInfo();

        boolean hasSupportScene();

        boolean setSupportScene(int scene);

        void loadDetail(int scene);
    }

    interface TripEndSubPresenter {
        void onCreate();

        void onDestroy();

        TripEndPresenter getParent();
    }

    interface SubView<T> extends BaseView<T> {
        /**
         * Gets an inflater and a non-null parent group to build the sub-view into.
         */
        void onCreateSubView(LayoutInflater inflater, @NonNull ViewGroup parent);

        void onViewAttached();

        RawActivity getActivity();

        void onPause();

        void onDestroy();
    }

    interface DetailPresenter extends TripEndSubPresenter {

        void onPayClick();

        void onCallClick();

        void onNavigateClick();

        void onFeedbackClick();

        void onShareClick();

        void onEvaluateClick();

        void onHelpClick();

        void onDetailExpand();

        void onDetailCollapse();

        /** The online buttons (finish / continue taking orders, discard) are about to show. */
        void onShowOnlineButtons();

        /** Finish this order and go on taking orders. */
        void finishOrder();

        /** Stop taking orders after this one. */
        void discardOrder();

        void onDiscardClick();

        void startCountDown();

        void resumeCountDown();

        void onFinishOrContinueOrder();
    }

    interface DetailView extends SubView<DetailPresenter> {

        void showDetail(TripEndDetail detail);
    }

    interface CancelView extends SubView<DetailPresenter> {

        void showCancelDetail(@NonNull TripEndDetail detail);

        /**
         * Besides the detail, takes an int index telling the view which progress item to mark.
         */
        void showCancelItem(TripEndDetail detail, int progressIndex);
    }
}
