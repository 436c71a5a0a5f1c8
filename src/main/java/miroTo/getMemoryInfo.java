package miroTo;

/**
 * Memory use of the VM as one line for the logs: used, free and max, in kilobytes.
 */
public class getMemoryInfo {
	public static String getMemoryInfo() {
		Runtime rt = Runtime.getRuntime();
		long free = rt.freeMemory() / 1024;
		long used = rt.totalMemory() / 1024 - free;
		return "used:" + used + "KB free:" + free + "KB max:" + rt.maxMemory() / 1024 + "KB";
	}
}
