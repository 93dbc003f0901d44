package com.welritor.erp.library.component.protocol;

import android.content.Context;

import java.util.Vector;

/**
 * <P>
 * 功能描述：协议提供者
 * </P>
 */
public abstract class ProtocolPresenter<P extends Protocol, L extends ProtocolListener> {
	/**
	 * At most one protocol is held; registering another replaces the previous one.
	 */
	private P protocol;
	/**
	 * A Vector, so add, remove and clear are synchronized; getListeners returns this same list,
	 * not a copy.
	 */
	private Vector<L> listeners = new Vector<L>();
	private Context context;

	public ProtocolPresenter(Context context) {
		this.context = context;
	}

	public void addListener(L listener) {
		listeners.add(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	public Context getContext() {
		return context;
	}

	public Vector<L> getListeners() {
		return listeners;
	}

	public P getProcotol() {
		return protocol;
	}

	public void registProcotol(P p) {
		protocol = p;
	}

	public void removeListener(L listener) {
		this.listeners.remove(listener);
	}

	public void unregistProcotol(P p) {
		protocol = null;
	}
}
