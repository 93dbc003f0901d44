/*
 * Shows a paged list of messages fetched from a remote facade, with a refresh indicator and
 * loading that continues as the user scrolls. requestPage records the page it asks for and starts
 * the shared RequestController with a HomeMessageListener. On success that listener sets
 * loadedPage, passes the server's next-page flag to the loader and calls appendMessages. A
 * first-page result (requestedPage <= 1) replaces the list and stamps the update time, while later
 * pages are appended. The loader is built in onCreate and the refresh helper in onCreateView, so
 * both exist before onActivityCreated calls loadData.
 */
package com.welritor.erp.library.ui.home;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.DateHelper;
import com.welritor.erp.library.http.loader.RequestController;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.message.MessageDispatcher;
import com.welritor.erp.library.message.MessageListAdapter;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.erp.library.ui.widget.SwipeRefreshHelper;
import com.welritor.rcp.http.HttpRequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeMessageFragment extends ListFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, StreamStatus, StreamStateProvider {

    private SwipeRefreshHelper loadingView;
    private MessageListAdapter adapter;

    /**
     * The single backing list handed to the adapter. It is emptied on reload and on every
     * first-page result, so a list position in onItemClick indexes it directly.
     */
    private List<RmMessage> messages = new ArrayList<>();
    private MessageDispatcher messageDetail;
    private TextView updateTimeText;
    /**
     * -1 means there is no saved scroll position waiting to be restored. Otherwise it holds the
     * first visible row from saved state, and savedTop holds that row's pixel offset.
     */
    private int savedPosition;
    private int savedTop;

    /**
     * Package-private so HomeMessageListener can update the loader and both page counters when a
     * response arrives.
     */
    RequestController loader;
    int loadedPage = 0;
    int requestedPage = 0;
    private String appKey;

    /**
     * Formats the current time as HH:mm:ss and writes it into the label built in onCreateView, so
     * the label shows when the list was last replaced.
     */
    private void showUpdateTime() {
        String infoTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(DateHelper.now());
        updateTimeText.setText(String.format("消息更新时间：%s", infoTime));
    }

    /**
     * requestedPage must be set before the request starts, because the listener copies it into
     * loadedPage and streamFirstLoad reads it when the result comes back.
     */
    private void requestPage(int page) {
        requestedPage = page;
        HttpRequestParams params = createRequestParams(requestedPage);
        loader.start(params, new HomeMessageListener(this));
    }

    /**
     * Stops the refresh indicator for every result, including an empty list. For example, a page-1
     * result clears the old rows before adding the new ones, while a page-3 result is added after
     * the existing rows.
     */
    public void appendMessages(List<RmMessage> msg) {
        loadingView.stopRefreshing();
        if (streamFirstLoad()) {
            messages.clear();
            showUpdateTime();
        }
        if (msg != null) {
            messages.addAll(msg);
        }
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
        // The restore happens once: clearing savedPosition keeps later pages from jumping the list
        // back. isAdded guards getListView, which needs the fragment's view.
        if (savedPosition != -1 && isAdded()) {
            getListView().setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
    }


    /**
     * With refresh false the call is ignored while a load is running. With refresh true it goes
     * ahead regardless. Either way the list is emptied at once, so the screen shows no rows until
     * page 1 arrives.
     */
    public void reload(boolean refresh) {
        if (isStreamLoading() && !refresh) {
            return;
        }
        messages.clear();
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
        loadingView.startRefreshing();
        loadData();
    }

    protected HttpRequestParams createRequestParams(int page) {
        return new HttpRequestParams("CloudBaseFacade", "Message.LoadNowMessages", page);
    }

    @Override
    public boolean isStreamLoading() {
        // Reports false until onCreate has created the loader.
        return loader != null ? loader.isLoading() : false;
    }

    /**
     * Resetting loadedPage to 0 makes the request ask for page 1, so streamFirstLoad is true and
     * the result replaces the list.
     */
    protected void loadData() {
        this.loadedPage = 0;
        requestPage(loadedPage + 1);
    }

    /**
     * Asks for the page after the last one that loaded. For example, after page 2 succeeds this
     * requests page 3; a failed page leaves loadedPage unchanged, so the same page is asked for
     * again.
     */
    protected void loadMoreData() {
        requestPage(loadedPage + 1);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        loadingView.startRefreshing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appKey = "662453-93498";
        loader = new RequestController(getActivity(), "facade_app");
        adapter = new MessageListAdapter(getActivity(), this);
        setListAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Values saved by onSaveInstanceState are applied in appendMessages after the first data
        // arrives, because the rows do not exist yet at this point.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("position", -1);
            savedTop = savedInstanceState.getInt("top", 0);
        } else {
            savedPosition = -1;
            savedTop = 0;
        }
        View view = inflater.inflate(LayoutIds.erp_fragment_message, container, false);
        updateTimeText = (TextView) view.findViewById(ViewIds.message_stream_update_time);
        View refresh = view.findViewById(ViewIds.refresh_layout);
        refresh.setOnClickListener(new RefreshClickListener(this));
        this.loadingView = SwipeRefreshHelper.create(refresh, view.findViewById(ViewIds.refresh), view.findViewById(ViewIds.refreshing));

        return view;
    }

    @Override
    public void onDestroy() {
        // The request is cancelled only if it is still running, so no response arrives for a
        // fragment being destroyed.
        if (loader != null && loader.isLoading()) {
            loader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RmMessage msg = messages.get(position);
        if (messageDetail == null) {
            messageDetail = new MessageDispatcher(getActivity());
        }
        messageDetail.dispatch(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the first visible row and its top offset, or 0 when the list has no children.
        // isAdded keeps getListView from being called without a view.
        if (isAdded()) {
            View topChild = getListView().getChildAt(0);
            int top = topChild == null ? 0 : topChild.getTop();
            outState.putInt("position", getListView().getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Worked case: with total 20, firstItem 12 and count 7, 19 >= 19 requests the next page. count
     * != 0 stops a request before rows are laid out, and the loading check stops duplicate
     * requests.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstItem, int count, int total) {
        // Load the next page once the last rows come into view.
        if (!isStreamLoading() && streamHasMoreResults() && count != 0 && (firstItem + count >= total - 1)) {
            loadMoreData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = getListView();
        listView.setItemsCanFocus(true);
        listView.setCacheColorHint(0);
        listView.setDrawSelectorOnTop(true);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public String streamError() {
        return loader != null ? loader.getMessage() : null;
    }

    /**
     * True for page 1, and for 0 before any request is made.
     */
    @Override
    public boolean streamFirstLoad() {
        return requestedPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        return loader != null ? loader.isFailed() : false;
    }

    /**
     * Reads the loader's enabled flag, which follows the listener's loader.retry(hasNext) call
     * after each page. It is false before the loader exists.
     */
    @Override
    public boolean streamHasMoreResults() {
        return loader != null ? loader.isEnabled() : false;
    }


}
