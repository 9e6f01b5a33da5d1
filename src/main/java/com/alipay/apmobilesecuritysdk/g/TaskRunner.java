/*
 * Repeatedly takes element 0 of owner.c, removes it, and runs it when non-null until the list is
 * empty; owner.b() runs in the finally block, even after a task throws.
 */
package com.alipay.apmobilesecuritysdk.g;

/**
 * Drains the owner's task queue in order, running each task on this thread.
 */
final class TaskRunner implements Runnable {
	
	final b owner;

	TaskRunner(b owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
			while (!owner.c.isEmpty()) {
				Runnable task = (Runnable) owner.c.get(0);
				owner.c.remove(0);
				if (task != null) {
					task.run();
				}
			}
		} catch (Exception e) {
			// a failing task stops the draining
		} finally {
			owner.b();
		}
	}
}
