// Stand-in: the app's renamed copy of SmartRefreshLayout's RefreshLayout API (passed to unnamed.UpdateCallback / unnamed.Callback); joined to the stand-in's RefreshLayout.
package unnamed;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface RefreshLayoutHandle extends RefreshLayout {
}
