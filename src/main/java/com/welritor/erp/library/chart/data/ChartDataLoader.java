/*
 * Loads the charts for a menu in stages. loadChartsByMenu clears the chart cache on the I/O thread
 * and then requests the menu's data sets on the main thread. loadDataSets parses that response
 * into dataSets and the cache, and requestReports sends one request per distinct report. Each
 * report response goes to loadChartData, which builds that report's charts and hands them to the
 * callback on the main thread. The callback can therefore fire several times, once per report, and
 * it gets a null list with an exception when a step fails.
 */
package com.welritor.erp.library.chart.data;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.SimpleDataTable;
import com.welritor.erp.library.chart.model.BiDataSetEntity;
import com.welritor.erp.library.chart.series.ChartData2;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChartDataLoader {

    /**
     * Holds every data set row of the latest data set response and is replaced on each response.
     * The chart parser filters it by report id, so it must be filled before any report is
     * requested.
     */
    List<BiDataSetEntity> dataSets = new ArrayList<>();

    public interface ChartLoadCallback {
        void onResult(List<ChartData2> charts, Exception e);
    }

    // Returns all entities and, separately, the first entity for each table id
    final Pair<List<BiDataSetEntity>, List<BiDataSetEntity>> parseTable(SimpleDataTable source) {

        List<BiDataSetEntity> sources = new ArrayList<>();
        List<BiDataSetEntity> reports = new ArrayList<>();
        Set<String> set = new HashSet<>();

        // A null table gives two empty lists, so no report is requested and the callback is never
        // called.
        if (source != null) {
            for (LinkedHashMap<String, String> map : source.getData()) {
                BiDataSetEntity entity = new BiDataSetEntity(map);
                sources.add(entity);
                // Example: rows with table ids A, A and B give three sources and the reports
                // [first A, B], so a report with several data sets is requested only once.
                if (!set.contains(entity.getTableId())) {
                    set.add(entity.getTableId());
                    reports.add(entity);
                }
            }
        }
        return new Pair<>(sources, reports);
    }

    /**
     * Parsing runs on the I/O thread, and with no switch back the report requests are also sent
     * from that thread.
     */
    void loadDataSets(int requestId, JsonNode node, final ChartLoadCallback callback) {
        Observable.just(node)
                .observeOn(Schedulers.io())
                .map(new DataSetTableParser(this, node))
                .subscribe(new DataTableApplyAction(this, requestId, callback), new ErrorMessageForwardAction(this, callback));
    }

    void requestReports(int requestId, List<BiDataSetEntity> entities, final ChartLoadCallback callback) {
        for (BiDataSetEntity entity : entities) {
            String loadType = entity.getLoadType();
            String appName = entity.getLoadHostName();
            Pair<String, String> handler = entity.getLoadHostPair();
            // Entities with any other load type are skipped, so they give no chart and no
            // callback.
            if (TextUtils.equals(loadType, "ROPENAPI")) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("REPORTCODE", entity.getTableId());
                RequestBuilder builder = new RequestBuilder(appName);
                builder.setHandlerName(handler.first);
                builder.setQueryType(handler.second);
                builder.setArgs(args);
                // Each report gets its own response, so the callback may fire once per report, each
                // time with that report's charts.
                builder.execute(requestId, new ReportResponseHandler(this, entity.getTableId(), callback));
            }
        }
    }

    /**
     * The parser runs on the I/O thread. Results and errors are delivered on the main thread,
     * where the callback updates the list.
     */
    final void loadChartData(JsonNode node, String reportCode, final ChartLoadCallback callback) {
        Observable.just(node)
                .observeOn(Schedulers.io())
                .map(new ChartDataParser(this, node, reportCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChartSuccessAction(this, callback), new ChartLoadErrorAction(this, callback));
    }

    /**
     * requestId is passed on to the data set request and to every report request of this load.
     */
    public void loadChartsByMenu(final int requestId, final String menuCode, final ChartLoadCallback callback) {
        Observable.just(menuCode)
                .observeOn(Schedulers.io())
                .doOnNext(new CacheClearAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuCodeRequestAction(this, requestId, callback), new ErrorForwardAction(this, callback));
    }
}
