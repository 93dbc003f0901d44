/*
 * A single number-pad key that shows a NumberEntity's label and reports presses to a
 * NumberDelegate. setNumber binds the entity and subscribes to clicks. Add and subtract keys first
 * show a dialog of steps from 10 to 100, store the chosen step in the entity's value, and then
 * report it. All other keys report the entity straight away. setNumber must be called before the
 * key can be pressed, because the click path reads number.
 */
package com.welritor.erp.library.ui.components.numberkey;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.library.Drawables;

import rx.functions.Action1;

public class NumberCell extends Button {
	public interface NumberDelegate {
		void onNumberAction(NumberEntity number);
	}

	private NumberDelegate delegate;

	/**
	 * The same instance is handed to the delegate, so a step picked in the dialog stays in this
	 * entity's value.
	 */
	private NumberEntity number;

	public NumberCell(Context context, NumberDelegate delegate) {
		super(context);
		this.delegate = delegate;
		setBackgroundResource(Drawables.list_selector);
		setTextColor(0xFF212121);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		setLines(1);
		setMaxLines(1);
		setSingleLine(true);
		setGravity(Gravity.CENTER);
	}

	private void showValueDialog() {
		if (number.action == NumberAction.ADD) {
			String[] items = { "+10", "+20", "+30", "+40", "+50", "+60", "+70", "+80", "+90", "+100" };
			new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// List index i becomes (i + 1) * 10, so the third item "+30" stores 30.
					number.value = (i + 1) * 10;
					dispatchNumberAction(number);
				}
			}).create().show();
		} else if (number.action == NumberAction.SUB) {
			String[] items = { "-10", "-20", "-30", "-40", "-50", "-60", "-70", "-80", "-90", "-100" };
			new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// A positive step is stored here too; only the SUB action carries the sign, so
					// "-40" stores 40.
					number.value = (i + 1) * 10;
					dispatchNumberAction(number);
				}
			}).create().show();
		} else {
			dispatchNumberAction(number);
		}
	}

	private void dispatchNumberAction(NumberEntity number) {
		// With a null delegate, presses have no effect.
		if (delegate != null) {
			delegate.onNumberAction(number);
		}
	}

	public NumberEntity getNumber() {
		return number;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is forced to exactly 40dp whatever the parent offers, while the parent's width
		// spec is kept.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setNumber(NumberEntity number) {
		this.number = number;
		setText(this.number.getText());
		if (this.number.action == NumberAction.ADD ||
				this.number.action == NumberAction.SUB ||
				this.number.action == NumberAction.POINT ||
				this.number.action == NumberAction.RESET) {
			// Add, subtract, point and reset keys subscribe through clickNoDouble. Digit and
			// delete keys use plain click.
			RxViewAction.clickNoDouble(this)
					.subscribe(new Action1() {
						@Override
						public void call(Object o) {
							showValueDialog();
						}
					});
		} else {
			RxViewAction.click(this)
					.subscribe(new Action1() {
						@Override
						public void call(Object o) {
							showValueDialog();
						}
					});
		}
	}
}
