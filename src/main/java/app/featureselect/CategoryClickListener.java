/*
 * Handles taps on a category tab in a feature picker. Each tap marks the tab as selected, scrolls
 * the category strip to it, and logs a "making_function_tab_click" event. The event records the
 * enclosing function's title and the tab's title. It then jumps the content list to the first
 * entry whose parent code matches the tab's code. The adapter, layout managers and list are
 * supplied by the caller and are only read here, never replaced.
 */
package app.featureselect;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.support.TrackingManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qb.camera.module.camera.adapter.CategoryAdapter;
import com.qb.camera.widget.CenterLayoutManager;
import com.qb.camera.widget.FeatureSelectView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import model.CameraConfigItemEntity;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class CategoryClickListener
implements OnItemClickListener {
    public final CategoryAdapter categoryAdapter;
    public final CenterLayoutManager categoryLayoutManager;
    public final FeatureSelectView featureSelectView;
    public final String parentTitle;
    /**
     * A raw list whose elements are cast to CameraConfigItemEntity during the search, so any other
     * element type causes a ClassCastException when the loop reaches it.
     */
    public final ArrayList contentList;

    /**
     * Stores the collaborators as given, with no copying or null checks, so later changes to
     * contentList are visible on the next click.
     */
    public CategoryClickListener(CategoryAdapter categoryAdapter, CenterLayoutManager centerLayoutManager, FeatureSelectView featureSelectView, String parentTitle, ArrayList contentList) {
        this.categoryAdapter = categoryAdapter;
        this.categoryLayoutManager = centerLayoutManager;
        this.featureSelectView = featureSelectView;
        this.parentTitle = parentTitle;
        this.contentList = contentList;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        CenterLayoutManager centerLayoutManager = this.categoryLayoutManager;
        FeatureSelectView featureSelectView = this.featureSelectView;
        String parentTitle = this.parentTitle;
        ArrayList contentList = this.contentList;
        // The selection is updated before scrolling, so the adapter can redraw the tapped tab as
        // selected while the strip moves.
        categoryAdapter.setSelectedPosition(position);
        // A fresh RecyclerView.State is built for each call rather than taken from the
        // RecyclerView.
        centerLayoutManager.smoothScrollToPosition(featureSelectView.categoryRecyclerView, new RecyclerView.State(), position);
        CameraConfigItemEntity cameraConfigItemEntity = categoryAdapter.getItem(position);
        String title = cameraConfigItemEntity.getTitle();
        HashMap<String, Object> params = new HashMap<>();
        // The tracking map pairs the fixed function title with the tapped tab, e.g. function_name
        // = parentTitle and tab_name = "Portrait" for a tab titled that way.
        params.put("function_name", parentTitle);
        params.put("tab_name", title);
        TrackingManager.INSTANCE.trackWithParams("making_function_tab_click", params);
        // Scroll the content list to the first entry belonging to the selected category.
        int size = contentList.size();
        for (int index = 0; index < size; index++) {
            // Intrinsics.areEqual is null-safe, so an entry with a null parent code matches a tab
            // whose code is also null.
            if (!Intrinsics.areEqual(((CameraConfigItemEntity)contentList.get(index)).getParentCode(), cameraConfigItemEntity.getCode())) {
                continue;
            }
            LinearLayoutManager contentLayoutManager = featureSelectView.contentLayoutManager;
            // When the content layout manager is null, nothing scrolls, but the loop still stops
            // at the first match.
            if (contentLayoutManager != null) {
                // An offset of 0 puts the matched entry flush with the list's leading edge. If no
                // entry matches, the content list stays where it was.
                contentLayoutManager.scrollToPositionWithOffset(index, 0);
            }
            // Stops at the first match, so only the earliest entry of the category is targeted.
            // For example, with parent codes [a, a, b, b] and tab code b, the list scrolls to
            // index 2.
            break;
        }
    }
}
