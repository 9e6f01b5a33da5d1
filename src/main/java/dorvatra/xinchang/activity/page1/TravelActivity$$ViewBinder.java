/*
 * Finds each of the four views that TravelActivity marks for binding in the given source and
 * stores it, cast to its field's type, in the matching field. Unbind nulls the same four fields.
 */
package dorvatra.xinchang.activity.page1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;

import dorvatra.xinchang.R;

public class TravelActivity$$ViewBinder<T extends TravelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with a message naming the field when the id is absent from the
        // source, and castView does the same when the view has the wrong type.
        view = finder.findRequiredView(source, R.id.list_tourism, "field 'listTourism'");
        target.listTourism = finder.castView(view, R.id.list_tourism, "field 'listTourism'");
        view = finder.findRequiredView(source, R.id.xrefresh_view, "field 'mXRefreshView'");
        target.mXRefreshView = finder.castView(view, R.id.xrefresh_view, "field 'mXRefreshView'");
        view = finder.findRequiredView(source, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        target.nonetwork_layout = finder.castView(view, R.id.nonetwork_layout, "field 'nonetwork_layout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields means the activity no longer holds these views after unbinding.
        target.listTourism = null;
        target.mXRefreshView = null;
        target.nonetwork_layout = null;
        target.emptyLayout = null;
    }
}
