/*
 * Plain bean for paging state: start index, page size, total count, page count and sort order. The
 * setters store values as given; nothing here derives pageCount from totalCount and pageSize or
 * checks ranges, so any consistency between them is up to callers.
 */
package com.calvovio.model;

public class PagingParams {
	private int startIndex;
	private int pageSize;
	private int totalCount;
	private int pageCount;
	private String sortOrder;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

}
