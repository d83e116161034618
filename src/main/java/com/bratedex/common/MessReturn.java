package com.bratedex.common;

/** 
 * <p>网络返回数据结构
 * <p>{@code obj} 指返回的数据; {@code messNo} 代表状态码; {@code tag} 用来区分请求的返回
 * <p>{@link #equals(Object)}方法只比对{@code id}，其他字段不参与比较
 */
public class MessReturn {
	/**
	 * Creation time in milliseconds serves as the identity, so two instances created within the
	 * same millisecond compare equal.
	 */
	private long id = System.currentTimeMillis();
	 
	private Object obj;
	/** 状态码 */
	private short messNo;
	/** 请求附带的标签，用来区别请求类型 */
	private String tag;
	
	/**
	 * Only id is compared; a non-MessReturn argument falls back to identity comparison and returns
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof MessReturn)
			return ((MessReturn) o).id == id;
		else
			return super.equals(o);
	}
	
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}
	
	/** 对象创建时的毫秒时间 */
	public long getId() {
		return id;
	}
	
	/** 获取{@code messNo}, 即：状态码 */
	public short getMessNo() {
		return messNo;
	}
	
	/** 获取返回值{@code obj}<br />如果无返回数据，则为NULL*/ 
	public Object getObj() {
		return obj;
	}
	
	/** 获取标签{@code tag}，区别返回结果用 */
	public String getTag() {
		return tag;
	}
	
	public void setMessNo(short messNo) {
		this.messNo = messNo;
	}
	
	public void setObj(Object obj) {
		this.obj = obj;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

}
