/*
 * Lets the user search a paged remote data table and pick one row, or several in multi-select
 * mode, then hands the picked rows back as Bundles to a DataSelectDelegate. onCreate reads the
 * arguments, creates the loader and builds both adapters. onCreateView wires the search bar,
 * result list, detail pane, sliding panel and bottom bar in that order, and onActivityCreated
 * attaches the list adapter and may run the first query. A search runs submitSearch, search,
 * loadData and loadPage: the subclass builds a protocol for the page, the loader runs it, and the
 * callback binds page one or appends later pages. Row taps, the detail pane's select button and
 * the OK button all build results with onCreateSelectedResult, and the dialog closes only when the
 * delegate's onSelected returns true.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectAdapter;
import com.welritor.erp.library.ui.components.DataSelectCustomDelegate;
import com.welritor.erp.library.ui.components.DataSelectDelegate;
import com.welritor.erp.library.ui.components.DataSelectDetailAdapter;
import com.welritor.erp.library.ui.components.DataSelectDetailBottom;
import com.welritor.erp.library.ui.components.DataSelectDetailCustomDelegate;
import com.welritor.erp.library.ui.components.DataSelectEmptyDelegate;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * P is the request object that onCreateProtocol builds for each page, and L is the loader that
 * runs it. The StreamStatus methods report the loader's state, and the main adapter is created
 * with this fragment, so it can ask them.
 */
public abstract class DataSelectBaseFragment<P, L extends DataSteamBaseLoader<P>> extends DialogFragment
		implements StreamStatus {
	/**
	 * Argument keys read in onCreate and setupArguments; missing string arguments become empty
	 * strings.
	 */
	public static final String DATASELECT_COOKIE_KEY = "datatselect_cookie_key";
	public static final String DATASELECT_NAME = "dataselect_name";
	public static final String DATASELECT_HANDLERNAME = "dataselect_handlername";
	public static final String DATASELECT_QUERYTYPE = "dataselect_querytype";
	public static final String DATASELECT_INPUTINFO = "dataselect_inputinfo";
	public static final String DATASELECT_EMPTY_TEXT = "dataselect_empty_text";
	public static final String DATASELECT_MULTI_SELECT = "dataselect_multi_select";

	/**
	 * Keys of each result Bundle built by the static onCreateSelectedResult.
	 */
	public static final String RESULT_POSITIONS = "POSITIONS";
	public static final String RESULT_COLUMNS = "COLUMNS";
	public static final String RESULT_COLUMNS_DISPLAY = "COLUMNS_DISPLAY";

	public static final String DATASELECT_NEED_DISPLAY_COLUMNS = "dataselect_need_display_columns";

	private DataSelectDelegate selectDelegate;
	/**
	 * When set and the first page holds exactly one row, checkPageData selects that row without
	 * user action.
	 */
	protected boolean isOnlyOneDefaultSelect = false;
	private ActionBar actionBar;
	private RecyclerView mainListView;
	private TextView emptyTextView;
	// 无数据时的提示内容
	private String emptyText;
	private ProgressBar progressBar;
	private RecyclerView detailRecyclerView;
	private DataSelectDetailAdapter detailAdapter;
	private DataSelectDetailBottom detailMarkView;
	protected TextView detailTitleTextView;
	protected SlidingUpPanelLayout mSlidLayout;
	protected View bottomBar;
	protected TextView selectOneBtn;
	protected TextView selectBackListBtn;

	protected String dataSelectName;
	protected String handlerName;
	protected String queryType;
	protected String inputInfo;

	protected String dataLayout;
	protected String pageFilter;
	/**
	 * Makes the first-page check in checkPageData fire at most once per loadData, which resets it.
	 */
	private boolean pageNoticeShown = false;

	private boolean multiSelect = false;
	/**
	 * Default used when the arguments carry no DATASELECT_COOKIE_KEY; exposed through
	 * getCookieKey.
	 */
	private String cookieKey = "facade_app";
	private boolean inputEnabled = false;
	private boolean bottomBarEnabled = false;
	/**
	 * mTargetPage is set before each request and mCurrPage only after a successful callback.
	 * loadData starts with mCurrPage 0 and requests page 1, success makes mCurrPage 1, and the
	 * next loadMoreData asks for page 2.
	 */
	protected int mCurrPage = 0;
	protected int mTargetPage = 0;
	private boolean cancelEnabled = true;
	private boolean selectEnabled = true;
	/**
	 * When true, onActivityCreated calls queryData with the preset inputInfo, and the search bar
	 * stays visible even if inputInfo was supplied.
	 */
	private boolean autoTryQuery = true;
	protected DataSelectAdapter mainAdapter;
	private boolean needDisplayColumns = false;

	private ScannerInputView scanInput;
	private RefreshStatus refreshStatus;
	private TextView filterTextView;

	protected L dataSteamLoader;
	private TextView cancelBtn;
	private TextView okBtn;
	private boolean filterPromptEnabled = true;
	private boolean autoFocus = false;
	private TextView customButton;

	/**
	 * submitSearch reads the field and then clears it, so "*" becomes the query and the field ends
	 * up empty.
	 */
	private void searchAll() {
		scanInput.setText("*");
		submitSearch();
	}

	/**
	 * Visibility rule: the bar is hidden when input is disabled. When input is enabled it is shown
	 * if autoTryQuery is on, or otherwise only when no inputInfo was preset. For example,
	 * inputEnabled true, autoTryQuery false and inputInfo "A01" hide the bar.
	 */
	private void initSearchBar(View fragmentView) {
		View searchBar = fragmentView.findViewById(ViewIds.dataselect_scancode_container);
		searchBar.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
		if (this.inputEnabled) {
			if (autoTryQuery) {
				searchBar.setVisibility(View.VISIBLE);
			} else {
				searchBar.setVisibility(android.text.TextUtils.isEmpty(inputInfo) ? View.VISIBLE : View.GONE);
			}
		}
		scanInput = (ScannerInputView) fragmentView.findViewById(ViewIds.scancode_value);
		scanInput.setSingleLine(true);
		scanInput.setPrimaryColor(getResources().getColor(ColorResources.text_primary));
		scanInput.setHint("点击输入检索条件");
		// Reacts only to the ENTER key-down event, so the matching key-up does not submit the same
		// query again.
		scanInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (KeyEvent.KEYCODE_ENTER == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					submitSearch();
					return true;
				}
				return false;
			}
		});
		// Soft-keyboard editor actions can arrive with a null KeyEvent, so null is accepted as
		// well as key down; DONE and NEXT both submit.
		scanInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_NEXT) {
					if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						submitSearch();
						return true;
					}
				}
				return false;
			}
		});
		View quickSearchContainer = fragmentView.findViewById(ViewIds.scan_quick_search);
		quickSearchContainer.setVisibility(inputEnabled ? View.VISIBLE : View.GONE);
		quickSearchContainer.findViewById(ViewIds.dataselect_search_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchAll();
			}
		});
		quickSearchContainer.findViewById(ViewIds.dataselect_search_with_percent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchWithWildcard();
			}
		});
		TextView searchImg = (TextView) quickSearchContainer.findViewById(ViewIds.dataselect_search_submit);
		searchImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitSearch();
			}
		});
		// Binds the submit button to request state: while refreshing it is disabled and shows the
		// progress text, and refreshed restores it.
		refreshStatus = RefreshStatus.newInstance(searchImg, StringResources.dataselect_search, StringResources.dataselect_search_progress);
	}

	/**
	 * Collapses any open detail pane first. An empty query only shows a toast and sends no
	 * request. Otherwise the list is cleared by binding null and the submit button is locked until
	 * the first page answers.
	 */
	private void search(String query) {
		if (mSlidLayout.isPanelExpanded()) {
			mSlidLayout.collapsePanel();
		}
		if (TextUtils.isEmpty(query)) {
			ToastCell.show(getActivity(), "检索条件不能为空");
		} else {
			showFilterHint(query);
			mainAdapter.bindData(null);
			refreshStatus.refreshing();
			loadData();
		}
	}

	/**
	 * Adds a single leading % unless one is present: "abc" becomes "%abc" and "%abc" stays as is.
	 * The text is written back because submitSearch reads the query from the field.
	 */
	private void searchWithWildcard() {
		String query = scanInput.getText().toString();
		if (TextUtils.isEmpty(query)) {
			ToastCell.show(getActivity(), "请输入检索条件后,才可使用 % 匹配检索");
		} else {
			if (!query.startsWith("%")) {// 前面是左百分号
				query = "%" + query;
			}
			scanInput.setText(query);
			submitSearch();
		}
	}

	/**
	 * Shared by first loads and load-more. It shows the spinner, hides the empty text, records the
	 * page it is about to ask for and passes the subclass's protocol to the loader.
	 */
	private void loadPage(int targetPage) {
		changeLoadingProgress(true);
		changeEmptyText(false);
		mTargetPage = targetPage;
		P protocol = onCreateProtocol(mTargetPage);
		dataSteamLoader.load(protocol, new DataSteamBaseLoader.LoaderDelegate() {
			@Override
			public void run(RCPDataTable value, Exception error) {
				changeLoadingProgress(false);
				if (error == null) {
					boolean hasNextPage = false;
					mCurrPage = mTargetPage;
					if (value != null) {
						// Extended properties such as PAGEFILTER and DATALAYOUT are taken only
						// from the first page.
						if (mCurrPage <= 1) {
							formatDataDefaultExtend(value);
						}
						// Paging continues only when HASNEXTPAGE is exactly "1"; a missing or
						// other value ends it, and so does a null table.
						hasNextPage = TextUtils.equals(value.GetExtendedPropertity("HASNEXTPAGE"), "1");
					}
					dataSteamLoader.loadSuccess(hasNextPage);
					// streamFirstLoad checks mTargetPage, so page one replaces the list through
					// onLoadFinished and every later page is appended.
					if (streamFirstLoad()) {
						refreshStatus.refreshed();
						onLoadFinished(value);
						changeEmptyText(mainAdapter.isEmpty());
					} else {
						onLoadMoreFinished(value);
					}
				} else {
					// On failure only a first-page request unlocks the search button. The loader
					// records the error and the list is redrawn afterwards.
					if (streamFirstLoad()) {
						refreshStatus.refreshed();
					}
					ToastCell.show(getActivity(), String.format("加载数据发生异常！原因：%s", error.getMessage()));
					dataSteamLoader.loadFail(error.getMessage());
					mainAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initBottomBar(View fragmentView) {
		bottomBar = fragmentView.findViewById(ViewIds.dataselect_bottom_bar);
		bottomBar.setVisibility(bottomBarEnabled ? View.VISIBLE : View.GONE);

		okBtn = (TextView) bottomBar.findViewById(ViewIds.dataselect_ok);
		// OK passes the adapter's selected positions to completeSelection, which shows a toast if
		// none are selected.
		RxViewAction.clickNoDouble(okBtn).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				List<Integer> selectedItems = mainAdapter.getSelectedItem();
				completeSelection(selectedItems);
			}
		});

		cancelBtn = (TextView) bottomBar.findViewById(ViewIds.dataselect_cancel);
		cancelBtn.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
		RxViewAction.clickNoDouble(cancelBtn).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				onCanceled(null);
			}
		});

		// The select-one and back-to-list buttons stay hidden until updateBottomBar(true) shows
		// them for an expanded detail pane.
		selectOneBtn = (TextView) bottomBar.findViewById(ViewIds.dataselect_select_one);
		selectOneBtn.setVisibility(View.GONE);
		RxViewAction.clickNoDouble(selectOneBtn).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				onSelectOneClick();
			}
		});
		selectBackListBtn = (TextView) bottomBar.findViewById(ViewIds.dataselect_back_list);

		RxViewAction.clickNoDouble(selectBackListBtn).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				collapseDetailPane();
			}
		});
		if (multiSelect) {
			okBtn.setVisibility(View.VISIBLE);
		} else {
			okBtn.setVisibility(View.GONE);
		}
		selectBackListBtn.setVisibility(View.GONE);

		customButton = (TextView) bottomBar.findViewById(ViewIds.dataselect_custom_button);
		customButton.setVisibility(View.GONE);
		// The custom button is handed to the subclass only when enableSelectCustomButton returns
		// true; it is shown only while the detail pane is expanded.
		if (enableSelectCustomButton()) {
			onSetupSelectCustomButton(customButton);
		}


		// This applies the collapsed-pane state once all buttons are bound. The bar stays shown
		// when bottomBarEnabled is set or in multi-select mode.
		updateBottomBar(false);
	}

	/**
	 * Subclass hook; updateBottomBar reads it again each time the detail pane opens.
	 */
	protected boolean enableSelectCustomButton() {
		return false;
	}

	protected void onSetupSelectCustomButton(TextView customButton) {

	}

	private void showFilterHint(String query) {
		String desc = TextUtils.isEmpty(query) ? "" : query;
		filterTextView.setText(String.format("当前检索条件：%s", desc));
	}

	/**
	 * Switches between two button sets. With the pane expanded, OK and cancel are hidden and
	 * select-one and back-to-list are shown. In multi-select the select-one label turns into the
	 * cancel-selection text when the detail row is already marked. Collapsed restores the list
	 * buttons.
	 */
	private void updateBottomBar(boolean paneExpanded) {
		boolean marked = detailMarkView.isChecked();
		if (detailAdapter != null) {
			if (paneExpanded) {
				okBtn.setVisibility(View.GONE);
				cancelBtn.setVisibility(View.GONE);
				selectOneBtn.setVisibility(selectEnabled ? View.VISIBLE : View.GONE);
				selectBackListBtn.setVisibility(View.VISIBLE);
				customButton.setVisibility(enableSelectCustomButton() ? View.VISIBLE : View.GONE);
				if (multiSelect) {
					selectOneBtn.setText(marked ? "取消选择" : "选择");
				} else {
					selectOneBtn.setText("选择");
				}
			} else {
				if (multiSelect) {
					okBtn.setVisibility(View.VISIBLE);
				} else {
					okBtn.setVisibility(View.GONE);
				}
				cancelBtn.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
				selectOneBtn.setVisibility(View.GONE);
				selectOneBtn.setText("选择");
				selectBackListBtn.setVisibility(View.GONE);
				customButton.setVisibility(View.GONE);
			}
			// The whole bar is shown while the detail pane is expanded. When collapsed it stays
			// shown if bottomBarEnabled is set or in multi-select mode, where OK confirms.
			setBottomVisibility(paneExpanded || bottomBarEnabled || multiSelect);
		}
	}

	/**
	 * The text is copied into inputInfo before the field is cleared; clearing first would submit
	 * an empty query.
	 */
	private void submitSearch() {
		inputInfo = scanInput.getText().toString();
		scanInput.setText("");
		hideKeyboard();
		search(inputInfo);
	}

	private void initResultList(View fragmentView) {
		filterTextView = (TextView) fragmentView.findViewById(ViewIds.dataselect_filter);
		filterTextView.setVisibility(filterPromptEnabled ? View.VISIBLE : View.GONE);
		showFilterHint("");
		mainListView = (RecyclerView) fragmentView.findViewById(ViewIds.dataselect_list_main);
		mainListView.setLayoutManager(new LinearLayoutManager(getActivity()));

		emptyTextView = (TextView) fragmentView.findViewById(ViewIds.empty_text);
		emptyTextView.setGravity(Gravity.CENTER);
		// Adds 4dp between lines so the no-data text and the tip below it are spaced apart.
		int paddingPX = AndroidUtilities.dp(4);
		emptyTextView.setLineSpacing(paddingPX, 1);

		progressBar = (ProgressBar) fragmentView.findViewById(ViewIds.progress);
	}

	/**
	 * Collapses the panel and then runs the hook, whose default restores the collapsed bottom-bar
	 * buttons.
	 */
	private void collapseDetailPane() {
		mSlidLayout.collapsePanel();
		onDetailListCollapsePane();
	}

	/**
	 * The mark view is shown only in multi-select mode, where it reflects whether the row shown in
	 * detail is selected.
	 */
	private void initDetailPane(final View fragmentView) {
		detailTitleTextView = (TextView) fragmentView.findViewById(ViewIds.dataselect_list_detail_title);
		detailTitleTextView.setText("详细信息");
		detailMarkView = (DataSelectDetailBottom) fragmentView.findViewById(ViewIds.dataselect_list_detail_ismark);
		detailMarkView.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
		detailMarkView.setChecked(false);
		setDetailMarked(false);

		detailRecyclerView = (RecyclerView) fragmentView.findViewById(ViewIds.dataselect_list_detail);
		detailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	//NOTE sliding panel 的高度等于0时，面板完全滑出
	private void initSlidingPanel(View fragmentView) {
		mSlidLayout = (SlidingUpPanelLayout) fragmentView.findViewById(ViewIds.sliding_layout);
		mSlidLayout.setEnableDragViewTouchEvents(true);
		mSlidLayout.setPanelHeight(0);
		mSlidLayout.setDragView(fragmentView.findViewById(ViewIds.dataselect_detail));
		mSlidLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {

			}

			@Override
			public void onPanelCollapsed(View panel) {

			}

			@Override
			public void onPanelExpanded(View panel) {

			}
		});
		mSlidLayout.expandPanel();
	}

	/**
	 * All three must be non-empty. setupArguments turns missing arguments into empty strings, so a
	 * missing handler name or query type blocks every query.
	 */
	private boolean isQueryReady() {
		return !TextUtils.isEmpty(handlerName) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(inputInfo);
	}

	/**
	 * Marks the row behind the detail pane as selected in the main list. Multi-select returns to
	 * the list so more rows can be marked; single-select finishes at once through selectRow.
	 */
	private void selectDetailItem() {
		setDetailMarked(true);
		int pos = detailAdapter.getParentIndex();
		mainAdapter.selected(pos, true);
		if (multiSelect) {
			collapseDetailPane();
		} else {
			selectRow(pos);
		}
	}

	/**
	 * Each adapter position is mapped to its data-table row. Rows for which
	 * hasSelectedResultOtherHandler returns true are left out, and the list is passed on even if
	 * that leaves it empty. Nothing happens when no delegate is set.
	 */
	private void completeSelection(List<Integer> positions) {
		if (positions.size() <= 0) {
			ToastCell.show(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
		} else {
			if (selectDelegate != null) {
				RCPDataTable dataTable = mainAdapter.getBindData();
				List<Bundle> results = new ArrayList<>();
				for (Integer position : positions) {
					int rowIndex = mainAdapter.getDataRowIndex(position);
					if (!hasSelectedResultOtherHandler(dataTable, rowIndex)) {
						results.add(onCreateSelectedResult(dataTable, rowIndex));
					}
				}
				completedSelected(results);
			}
		}
	}

	/**
	 * The "#" in the message is the only one in the text, so indexOf finds it and the span draws
	 * the more-options icon over that one character.
	 */
	private CharSequence createTipText() {
		String TIP_PREFIX = "小提示\n";
		String tipMessage = "点击查询结果每一行的 # 图标可以查看结果详情";
		SpannableString contentBuilder = new SpannableString(TIP_PREFIX + " " + tipMessage);
		int position = contentBuilder.toString().indexOf("#");
		contentBuilder.setSpan(new ImageSpan(getActivity(), Drawables.ic_more_vert_grey600_24dp), position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return contentBuilder;
	}

	private void setDetailMarked(boolean value) {
		detailMarkView.setChecked(value);
	}

	/**
	 * Returns true only when a result was passed to the delegate. The checks run in order: a
	 * negative position, then a missing delegate, then the range. For example, with 5 data rows
	 * position 5 shows the out-of-range toast.
	 */
	private boolean selectRow(int position) {
		if (position >= 0) {
			if (selectDelegate == null) {
				return false;
			}
			if (position < mainAdapter.getDataCount()) {
				RCPDataTable table = mainAdapter.getBindData();
				int rowIndex = mainAdapter.getDataRowIndex(position);
				if (!hasSelectedResultOtherHandler(table, rowIndex)) {
					Bundle result = onCreateSelectedResult(table, rowIndex);
					completedSelected(result);
					return true;
				}
				return false;
			} else {
				ToastCell.show(getActivity(), "选择项超出数据索引界限");
				return false;
			}
		} else {
			ToastCell.show(getActivity(), "请选择一项或者点击系统返回键取消数据选择");
			return false;
		}
	}

	/**
	 * Subclass hook: returning true keeps the row out of the results, and selectRow then returns
	 * false.
	 */
	protected boolean hasSelectedResultOtherHandler(RCPDataTable table, int rowIndex) {
		return false;
	}

	/**
	 * The Bundle holds the row index, the column list, and each column's value formatted as a
	 * string under its own name. With needDisplayColumns it also lists the columns whose HIDDEN
	 * property is empty or "0". For example, A with HIDDEN "1" and B with none give
	 * COLUMNS_DISPLAY [B].
	 */
	public static Bundle onCreateSelectedResult(RCPDataTable dataTable, int rowIndex, boolean needDisplayColumns) {
		Bundle result = new Bundle();
		result.putInt(RESULT_POSITIONS, rowIndex);
		result.putStringArrayList(RESULT_COLUMNS, dataTable.ColumnNames);
		ArrayList<String> displayColumns = new ArrayList<>();
		for (String columnName : dataTable.ColumnNames) {
			result.putString(columnName, CellFormatter.formatCellByColumnName(dataTable, rowIndex, columnName, false).toString());
			if (needDisplayColumns) {
				String isHidden = dataTable.GetColExtendedPropertity(columnName, "HIDDEN");
				if (TextUtils.isEmpty(isHidden) || TextUtils.equals(isHidden, "0")) {
					displayColumns.add(columnName);
				}
			}
		}
		if (needDisplayColumns) {
			result.putStringArrayList(RESULT_COLUMNS_DISPLAY, displayColumns);
		}
		return result;
	}

	/**
	 * Always asks for the display-column list; subclasses can override to change the result
	 * format.
	 */
	protected Bundle onCreateSelectedResult(RCPDataTable dataTable, int rowIndex) {
		return onCreateSelectedResult(dataTable, rowIndex, true);
	}

	protected abstract L onCreateSteamLoader();

	protected abstract P onCreateProtocol(int page);

	/**
	 * PAGEFILTER is overwritten on every page-one table, even when the key is absent. DATALAYOUT
	 * changes only when the key exists, so otherwise it keeps the null that loadData set.
	 */
	protected void formatDataDefaultExtend(RCPDataTable value) {
		if (value != null) {
			pageFilter = value.GetExtendedPropertity("PAGEFILTER");
			if (value.isExistExtendedPropertyKey("DATALAYOUT")) {
				dataLayout = value.GetExtendedPropertity("DATALAYOUT");
			}
		}
	}

	protected abstract void formatRequestArgs(int tabIndex, HashMap<String, Object> requestArgs);

	protected void changeEmptyText(boolean visible) {
		changeEmptyText(visible, false);
	}

	/**
	 * isTextHide drops the no-data line but keeps the tip. onActivityCreated uses it to show only
	 * the tip before any query has run.
	 */
	protected void changeEmptyText(boolean visible, boolean isTextHide) {
		if (emptyTextView != null) {
			SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
			if (!isTextHide) {
				contentBuilder.append(TextUtils.isEmpty(emptyText) ? "无数据" : emptyText);
				contentBuilder.append("\n");
			}
			contentBuilder.append(createTipText());
			emptyTextView.setText(contentBuilder);
			emptyTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void changeLoadingProgress(boolean visible) {
		if (progressBar != null) {
			progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void hideKeyboard() {
		if (scanInput != null) {
			AndroidUtilities.hideKeyboard(scanInput);
		}
	}

	/**
	 * Stores the condition even when the query cannot run yet; a search starts only when handler
	 * name, query type and condition are all non-empty.
	 */
	public void queryData(String condition) {
		inputInfo = condition;
		if (isQueryReady()) {
			search(inputInfo);
		}
	}

	@Override
	public boolean isStreamLoading() {
		if (dataSteamLoader != null) {
			return dataSteamLoader.isLoading();
		}
		return false;
	}

	@Override
	public boolean streamHasError() {
		if (dataSteamLoader != null) {
			return dataSteamLoader.hasError();
		}
		return false;
	}

	@Override
	public String streamError() {
		if (dataSteamLoader != null) {
			return dataSteamLoader.getError();
		}
		return null;
	}

	@Override
	public boolean streamFirstLoad() {
		// True for both the request and the callback of page one, because mTargetPage is set
		// before the request goes out.
		return (mTargetPage <= 1);
	}

	@Override
	public boolean streamHasMoreResults() {
		if (dataSteamLoader != null) {
			return dataSteamLoader.hasMoreResult();
		}
		return false;
	}

	/**
	 * Runs only for the first page and at most once per loadData. No rows ends the selection
	 * through the no-data notice. Exactly one row is picked automatically when
	 * isOnlyOneDefaultSelect is set.
	 */
	protected void checkPageData(int currPage) {
		if (currPage <= 1 && !pageNoticeShown) {
			int dataRowCount = mainAdapter.getDataCount();
			if (dataRowCount == 0) {
				pageNoticeShown = true;
				noticeNoQueryDataDelegate(TextUtils.isEmpty(emptyText) ? "查询无数据,请更换检索条件" : emptyText);
			} else if (dataRowCount == 1) {
				if (isOnlyOneDefaultSelect) {
					pageNoticeShown = true;
					selectRow(0);
				}
			}
		}
	}

	/**
	 * Resets the paging and page-one properties before asking for page 1, so a new search never
	 * mixes with the previous result.
	 */
	protected void loadData() {
		updateBottomBar(false);
		mCurrPage = 0;
		pageFilter = null;
		dataLayout = null;
		pageNoticeShown = false;
		loadPage(mCurrPage + 1);
	}

	/**
	 * The dismiss is posted to the UI thread first. A DataSelectEmptyDelegate gets onNoQueryData,
	 * and if that throws, the code falls back to onCancel with the same message.
	 */
	protected void noticeNoQueryDataDelegate(String message) {
		dismissWithHandler();
		if (selectDelegate != null) {
			if (selectDelegate instanceof DataSelectEmptyDelegate) {
				try {
					((DataSelectEmptyDelegate) selectDelegate).onNoQueryData(message);
					return;
				} catch (Exception e) {

				}
			}
			selectDelegate.onCancel(message);
		}
	}

	/**
	 * Only a fragment shown as a dialog is dismissed; when it is embedded, callers still notify
	 * the delegate but the view stays.
	 */
	protected void dismissWithHandler() {
		if (getShowsDialog()) {
			AndroidUtilities.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			});
		}
	}

	protected void noticeCanceledListener(String errorMessage) {
		dismissWithHandler();
		if (selectDelegate != null) {
			selectDelegate.onCancel(errorMessage);
		}
	}

	protected void noticeSelectedListener(Bundle result) {
		List<Bundle> results = new ArrayList<>();
		results.add(result);
		noticeSelectedListener(results);
	}

	/**
	 * Callers check that selectDelegate is set. The delegate's return value decides whether the
	 * dialog closes, so returning false keeps it open, for example to reject a row.
	 */
	protected void noticeSelectedListener(List<Bundle> result) {
		if (selectDelegate.onSelected(result)) {
			dismissWithHandler();
		}
	}

	protected void completedSelected(Bundle result) {
		noticeSelectedListener(result);
	}

	protected void completedSelected(List<Bundle> result) {
		noticeSelectedListener(result);
	}

	protected void onCanceled(String errorMessage) {
		noticeCanceledListener(errorMessage);
	}

	/**
	 * getArguments must be non-null here. The loader is created before the arguments are read, and
	 * the adapter after them, because setupAdapter needs multiSelect.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments.containsKey(DATASELECT_COOKIE_KEY)) {
			cookieKey = arguments.getString(DATASELECT_COOKIE_KEY, "facade_app");
		}
		dataSteamLoader = onCreateSteamLoader();
		setupArguments(arguments);
		setupAdapter();
	}

	protected DataSelectCustomDelegate onCreateDataSelectCustomDelegate() {
		return null;
	}

	protected DataSelectDetailCustomDelegate onCreateDataSelectDetailCustomDelegate() {
		return null;
	}

	/**
	 * Subclasses may supply another root, but it must contain every view id that the init methods
	 * look up.
	 */
	protected View onCreateFragmentRootLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(LayoutIds.erp_layout_data_select, container, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View fragmentView = onCreateFragmentRootLayout(inflater, container);

		actionBar = (ActionBar) fragmentView.findViewById(ViewIds.action_bar);
		actionBar.setBackgroundColor(0xfff0f0f0);
		actionBar.setItemsBackgroundColor(0x0f000000, false);
		actionBar.setBackButtonImage(Drawables.ic_close_grey600_24dp);
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {

			@Override
			public void onItemClick(int id) {
				// -1 为返回按钮
				if (id == -1) {
					dismissWithHandler();
				}
			}
		});

		// initBottomBar runs last because its updateBottomBar call reads detailMarkView, which
		// initDetailPane creates.
		initSearchBar(fragmentView);
		initResultList(fragmentView);
		initDetailPane(fragmentView);
		initSlidingPanel(fragmentView);
		initBottomBar(fragmentView);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getShowsDialog()) {
			actionBar.setVisibility(View.VISIBLE);
			actionBar.setTitle(dataSelectName);
		} else {
			actionBar.setVisibility(View.GONE);
		}
		mSlidLayout.collapsePanel();

		mainListView.setAdapter(mainAdapter);
		changeEmptyText(true, true);
		if (autoTryQuery) {
			queryData(inputInfo);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// detailAdapter was built in onCreate, so it exists by the time the view is created.
		detailRecyclerView.setAdapter(detailAdapter);
	}

	@Override
	public void onDestroy() {
		if (dataSteamLoader != null && dataSteamLoader.isLoading()) {
			dataSteamLoader.cancel();
		}
		hideKeyboard();
		super.onDestroy();
	}

	/**
	 * multiSelect and needDisplayColumns fall back to false when their keys are absent. Because
	 * this runs in onCreate, it replaces any multiSelect value set earlier through
	 * setIsMultiSelect.
	 */
	protected void setupArguments(Bundle arguments) {
		dataSelectName = arguments.getString(DATASELECT_NAME, "");
		handlerName = arguments.getString(DATASELECT_HANDLERNAME, "");
		queryType = arguments.getString(DATASELECT_QUERYTYPE, "");
		inputInfo = arguments.getString(DATASELECT_INPUTINFO, "");
		emptyText = arguments.getString(DATASELECT_EMPTY_TEXT, "");

		if (arguments.containsKey(DATASELECT_MULTI_SELECT)) {
			multiSelect = arguments.getBoolean(DATASELECT_MULTI_SELECT, false);
		} else {
			multiSelect = false;
		}
		if (arguments.containsKey(DATASELECT_NEED_DISPLAY_COLUMNS)) {
			needDisplayColumns = arguments.getBoolean(DATASELECT_NEED_DISPLAY_COLUMNS, false);
		} else {
			needDisplayColumns = false;
		}
	}

	/**
	 * loadMore returns true only when it actually started a request; it does nothing while a load
	 * runs or when the loader reports no more results.
	 */
	protected void setupAdapter() {
		mainAdapter = new DataSelectAdapter(getActivity(), this);
		mainAdapter.setIsMultipleSelected(multiSelect);
		mainAdapter.setDataSelectAdapterDelegate(new DataSelectAdapter.DataSelectAdapterDelegate() {
			@Override
			public boolean loadMore() {
				if (!isStreamLoading() && streamHasMoreResults()) {
					loadMoreResults();
					return true;
				}
				return false;
			}

			@Override
			public void onItemSelected(int position) {
				onHeaderListItemSelected(position);
			}

			@Override
			public void onItemMoreClick(int position) {
				onMainListItemMoreSelected(position);
			}
		});
		DataSelectCustomDelegate customDelegate = onCreateDataSelectCustomDelegate();
		if (customDelegate != null) {
			mainAdapter.setCustomDelegate(customDelegate);
		}
		detailAdapter = new DataSelectDetailAdapter(getActivity());
		DataSelectDetailCustomDelegate detailDelegate = onCreateDataSelectDetailCustomDelegate();
		if (detailDelegate != null) {
			detailAdapter.setCustomDelegate(detailDelegate);
		}
	}

	/**
	 * Skips the request when the fragment is no longer attached.
	 */
	public void loadMoreResults() {
		if (isAdded()) {
			loadMoreData();
		}
	}

	protected void loadMoreData() {
		loadPage(mCurrPage + 1);
	}

	protected void onHeaderListItemSelected(int position) {
		selectRow(position);
	}

	/**
	 * Binds the detail list to the chosen row's data index together with its current mark, scrolls
	 * it to the top and opens the panel. The hook then shows the detail buttons.
	 */
	protected void onMainListItemMoreSelected(int position) {
		RCPDataTable mainBindData = mainAdapter.getBindData();
		boolean marked = mainAdapter.isSelected(position);
		setDetailMarked(marked);
		detailAdapter.bindData(mainBindData, mainAdapter.getDataRowIndex(position), marked);
		detailRecyclerView.smoothScrollToPosition(0);
		mSlidLayout.expandPanel();
		onDetailListExpandPane(mainBindData, position);
	}

	protected void onDetailListExpandPane(RCPDataTable value, int position) {
		updateBottomBar(true);
	}

	protected void onDetailListCollapsePane() {
		updateBottomBar(false);
	}

	/**
	 * Works only while the panel is open. In multi-select a row that is already marked is unmarked
	 * and the panel closes, so the button toggles; in every other case the row is selected.
	 */
	protected void onSelectOneClick() {
		if (mSlidLayout.isPanelExpanded()) {
			if (multiSelect && detailAdapter.isSelected()) {
				detailMarkView.setChecked(false);
				int pos = detailAdapter.getParentIndex();
				mainAdapter.selected(pos, false);
				collapseDetailPane();
			} else {
				selectDetailItem();
			}
		}
	}

	/**
	 * Page-one binding replaces the list, then checkPageData runs the empty or single-row rules.
	 */
	protected void onLoadFinished(RCPDataTable result) {
		if (streamHasError()) {
			MessageUtils.showToast(getActivity(), streamError());
		}
		mainAdapter.bindData(result);
		checkPageData(mCurrPage);
	}

	protected void onBottomVisibilityChange(boolean isShown) {
	}

	protected Pair<RCPDataTable, Integer> getDetailData() {
		return new Pair<>(detailAdapter.getBindData(), detailAdapter.getParentIndex());
	}

	/**
	 * The value is passed to selectRow, which treats it as a list position and maps it to a data
	 * row.
	 */
	public boolean trySelect(int mainBindDataRowIndex) {
		return selectRow(mainBindDataRowIndex);
	}

	public RCPDataTable getMainBindData() {
		return mainAdapter.getBindData();
	}

	protected RCPDataTable getMainData() {
		if (mainAdapter != null) {
			return mainAdapter.getBindData();
		}
		return null;
	}

	protected void onLoadMoreFinished(RCPDataTable result) {
		mainAdapter.appendData(result);
	}

	public void setDataSelectDelegate(DataSelectDelegate selectDelegate) {
		this.selectDelegate = selectDelegate;
	}

	/**
	 * This setter and setEnableSelectBtn override each other: multi-select forces select on, and
	 * disabling select forces multi-select off, so the last call wins.
	 */
	public void setIsMultiSelect(boolean propertyValue) {
		multiSelect = propertyValue;
		if (multiSelect) {
			selectEnabled = true;
		}
	}

	public void isOnlyOneDefaultSelect(boolean isOnlyOneDefaultSelect) {
		this.isOnlyOneDefaultSelect = isOnlyOneDefaultSelect;
	}

	public void setEnableFilterPrompt(boolean filterPromptEnabled) {
		this.filterPromptEnabled = filterPromptEnabled;
	}

	public void setEnableCancelBtn(boolean cancelEnabled) {
		this.cancelEnabled = cancelEnabled;
	}

	public void setEnableSelectBtn(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
		if (!this.selectEnabled) {
			this.multiSelect = false;
		}
	}

	public void setEnableAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (autoFocus && scanInput != null && scanInput.getVisibility() == View.VISIBLE) {
			scanInput.requestFocus();
			AndroidUtilities.showKeyboard(scanInput);
		}
	}

	public void enableInput(boolean inputEnabled) {
		this.inputEnabled = inputEnabled;
	}

	public void enableBottomBar(boolean bottomBarEnabled) {
		this.bottomBarEnabled = bottomBarEnabled;
	}

	/**
	 * onBottomVisibilityChange gets isShown, which is also false when an ancestor is hidden, not
	 * only this bar.
	 */
	protected void setBottomVisibility(boolean visible) {
		if (bottomBar != null) {
			bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
			onBottomVisibilityChange(bottomBar.isShown());
		}
	}

	public void enableAutoTryQuery(boolean autoTryQuery) {
		this.autoTryQuery = autoTryQuery;
	}

	public String getCookieKey() {
		return cookieKey;
	}

	public String getDataSelectDataLayoutConfig() {
		return dataLayout;
	}

	/**
	 * The constructor starts idle, so the button is enabled and shows the idle text until
	 * refreshing is called.
	 */
	static class RefreshStatus {
		private final TextView button;
		private final int idleTextRes;
		private final int refreshingTextRes;
		private boolean refreshing = false;

		public RefreshStatus(TextView button, int idleTextRes, int refreshingTextRes) {
			this.button = button;
			this.idleTextRes = idleTextRes;
			this.refreshingTextRes = refreshingTextRes;
			refreshed();
		}

		private void applyState(boolean refreshing) {
			button.setEnabled(!refreshing);
			button.setClickable(!refreshing);
			button.setText(refreshing ? refreshingTextRes : idleTextRes);
		}

		public static RefreshStatus newInstance(TextView button, int idleTextRes, int refreshingTextRes) {
			return new RefreshStatus(button, idleTextRes, refreshingTextRes);
		}

		public void refreshed() {
			refreshing = false;
			applyState(refreshing);
		}

		public void refreshing() {
			refreshing = true;
			applyState(refreshing);
		}
	}
}
