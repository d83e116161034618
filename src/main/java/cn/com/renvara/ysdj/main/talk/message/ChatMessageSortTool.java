/*
 * Sorts chat messages by ascending sort_by_time and drops later messages that share a timestamp,
 * using a TreeMap keyed by that value.
 */
package cn.com.renvara.ysdj.main.talk.message;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 聊天信息排序工具
 *
 */
public class ChatMessageSortTool {

	/**
	 * 根据sort_by_time 数值由小至大排序，相同时间戳只保留第一条
	 */
	public static List<ChatMessageInfo> orderChatMessageInfoBySortByTime( List<ChatMessageInfo> data) {
		/**
		 * 使用时间戳数据处理执行排序
		 * 首先存入树结构
		 */
		TreeMap<Long,ChatMessageInfo> treeMap = new TreeMap<>();
		for (ChatMessageInfo chatMessageInfo:data) {
			Long sort_by_time = chatMessageInfo.getSortByTime();
			// Only the first message for each timestamp is kept. For example, keys 5, 3, 5 yield 3
			// and then the first 5. A null key makes TreeMap throw NullPointerException.
			if (!treeMap.containsKey(sort_by_time)){
				treeMap.put(sort_by_time,chatMessageInfo);
			}
		}
		/**
		 * 树结构默认升序排序
		 */
		List<ChatMessageInfo> msgList = new ArrayList<ChatMessageInfo>();
		for (Long key:treeMap.keySet()) {
			msgList.add(treeMap.get(key));
		}

		return  msgList;
	}
}
