package com.ralnorix.kankan.data.vm;

/**
 * 作品检索条件
 *
 */
public class BookFilterViewModel extends PropertyViewModel {

}
