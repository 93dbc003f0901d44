package com.welritor.erp.library.component.base;

import android.content.Context;

/**
 * <P>
 * 功能描述：基础组件
 * </P>
 */
public abstract class BaseComponent<T extends BaseComponent.ComponentTag> {
	private Context context;

	/**
	 * Keeps the given context for subclasses; the type parameter only ties a component to a tag
	 * type.
	 */
	public BaseComponent(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 标签
	 */
	public interface ComponentTag {
	}
}
