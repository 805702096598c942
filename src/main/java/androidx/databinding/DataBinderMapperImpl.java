package androidx.databinding;

import android.view.View;

import com.app.core.ContentView;
import com.app.core.DataBindingBase;
import com.app.core.FragmentDownloadingBinding;
import com.app.core.FragmentMainBinding;
import com.app.core.R_layout;
import com.app.core.VideoItemBinding;

/**
 * The app's data-binding mapper (what the data-binding compiler generates for the app's bound
 * layouts): the binding class of each layout, which DataBindingUtil finds under this name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
        if (layoutId == R_layout.download_item) {
            return new VideoItemBinding(null, view);
        }
        if (layoutId == R_layout.layout_drawer) {
            return new FragmentDownloadingBinding(null, view);
        }
        if (layoutId == R_layout.fragment_downloading) {
            return new ContentView(null, view);
        }
        if (layoutId == com.app.core.R.layout.fragment_main) {
            return new FragmentMainBinding(null, view);
        }
        if (layoutId == com.app.core.R.layout.fragment_history2) {
            return new DataBindingBase(null, view);
        }
        return null;
    }
}
