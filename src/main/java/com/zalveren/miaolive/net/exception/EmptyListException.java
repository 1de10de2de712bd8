package com.zalveren.miaolive.net.exception;

/**
 * 暂无数据
 */
public class EmptyListException extends NoDataException {

}
