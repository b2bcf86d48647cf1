/*
 * Keeps three Handler references in static fields, so one screen can register a handler and
 * another can later fetch it and post messages to it.
 */
package com.utils;

import android.os.Handler;

public class HandlerWrapper {
	
	/**
	 * Null until its setter runs; the getter returns whatever was last stored, including null.
	 */
	private static Handler _addCommentSuccessHandler;
	
	private static Handler _updateFenSiTuanUIHandler;
	
	private static Handler _fensituanTitleHandler;
	
	public static Handler getAddCommentSuccessHandler() {
		return _addCommentSuccessHandler;
	}
	
	public static void setAddCommentSuccessHandler(Handler _handler) {
		_addCommentSuccessHandler = _handler;
	}
	
	public static Handler getUpdateFenSiTuanUIHandler() {
		return _updateFenSiTuanUIHandler;
	}
	
	public static void setUpdateFenSiTuanUIHandler(Handler _handler) {
		_updateFenSiTuanUIHandler = _handler;
	}
	
	public static Handler getFensituanTitleHandler() {
		return _fensituanTitleHandler;
	}
	
	public static void setFensituanTitleHandler(Handler _handler) {
		_fensituanTitleHandler = _handler;
	}

}
