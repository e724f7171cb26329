/*
 * Lists wealth records through the shared list base class. loadData requests one page from
 * ApiRequests with this fragment as the receiver, parseList turns the response into rows, and
 * WealthRecordsListAdapter renders them in the common list layout.
 */
package cn.d188.valnetix.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.valnetix.R;
import cn.valnetix.adapter.DataAdapter;
import cn.valnetix.adapter.WealthRecordsListAdapter;
import cn.d188.valnetix.bean.WealthRecordsDataReponse;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.net.ApiRequests;

import java.util.List;

public class TestFragment extends BaseListFragment<WealthRecordsDataReponse> {

    /**
     * Simple class name, passed with each request as its tag.
     */
    private static final String tag = TestFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    protected DataAdapter<WealthRecordsDataReponse> createAdapter() {
        return new WealthRecordsListAdapter(context);
    }

    @Override
    protected List<WealthRecordsDataReponse> parseList(ApiRequest apiRequest,
                                                       ApiResponse response) {
        // The cast expects the request to return a DataArrayResponse; a null response and an empty
        // data list both yield null.
        DataArrayResponse dataResponse = (DataArrayResponse) response;
        if (dataResponse != null && dataResponse.getData().size() > 0) {
            return dataResponse.getData();
        }
        return null;
    }

    @Override
    protected void loadData(int page, int limit) {
        // getWealthRecord takes limit before page, the reverse of this method's parameter order.
        ApiRequests.getInstance(context).getWealthRecord(this, tag, limit,
                page, 1);
    }

    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    protected void onItemSelected(AdapterView<?> parent, View view, int position,
                                long id, WealthRecordsDataReponse data) {
        super.onItemSelected(parent, view, position, id, data);
    }


}
