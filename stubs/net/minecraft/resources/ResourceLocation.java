// Stand-in for the host: a namespaced id "ns:path".
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace, path;

	public ResourceLocation(String id) { this(split(id)); }
	public ResourceLocation(String namespace, String path) {
		if (namespace == null || namespace.isEmpty()) namespace = "minecraft";
		// Raised as IllegalArgumentException, where the game throws its own
		// ResourceLocationException; the catch in m_135820_ depends on this.
		if (!validNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (path == null || !validPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		this.namespace = namespace;
		this.path = path;
	}
	private ResourceLocation(String[] parts) { this(parts[0], parts[1]); }

	private static String[] split(String id) {
		if (id == null) throw new IllegalArgumentException("null resource location");
		int i = id.indexOf(':');
		return i < 0 ? new String[] {"minecraft", id} : new String[] {i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1)};
	}

	@Nullable public static ResourceLocation m_135820_(String id) {
		try { return new ResourceLocation(id); } catch (IllegalArgumentException e) { return null; }
	}

	private static boolean validNamespace(String s) {
		for (int i = 0; i < s.length(); i++) { char c = s.charAt(i); if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == '.' || c == '-')) return false; }
		return true;
	}
	private static boolean validPath(String s) {
		for (int i = 0; i < s.length(); i++) { char c = s.charAt(i); if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == '/' || c == '.' || c == '-')) return false; }
		return true;
	}

	public String getNamespace() { return namespace; }
	public String getPath() { return path; }

	@Override public boolean equals(Object o) { return this == o || o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	@Override public String toString() { return namespace + ":" + path; }
	@Override public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
