// Stand-in for the host: a network connection (one JVM, nothing goes over a wire).
package net.minecraft.network;

public class Connection {
	public Connection() {}
	@Override public String toString() { return "Connection[local]"; }
}
