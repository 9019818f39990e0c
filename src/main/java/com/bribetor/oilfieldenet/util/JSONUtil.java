/*
 * Converts between JSON text and maps or lists through one shared Jackson ObjectMapper. The
 * anonymous TypeReference subclasses pass the full generic target type to Jackson. Parse errors
 * reach the caller as IOException, and write failures are rethrown unchecked.
 */
package com.bribetor.oilfieldenet.util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

@SuppressWarnings("rawtypes")
public class JSONUtil {
	private static ObjectMapper mapper = new ObjectMapper();

	public static Map<String, Object> readJsonMapObject(String json) throws IOException {
		return mapper.readValue(json, new TypeReference<Map<String, Object>>() {});
	}

	public static List<Map<String, String>> readJsonListMap(String json) throws IOException {
		return mapper.readValue(json, new TypeReference<List<Map<String, String>>>() {});
	}

	public static String writeMapSJSON(Map map) {
		return write(map);
	}

	public static String writeListMapJSON(List<Map<String, String>> list) {
		return write(list);
	}

	private static String write(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
