package com.nokia.em.bts.rp.master.tool;

/**
 * Runs {@link #execute()} on a thread of its own, then {@link #finish()}.
 */
public abstract class BackgroundTask {

	/**
	 * The work done in the background.
	 * 
	 * @return the result
	 */
	protected abstract Object execute();

	/**
	 * Called after {@link #execute()}, also when it throws.
	 */
	protected void finish() {
	}

	public void start() {
		// The thread takes the subclass's simple name. The result of execute() is not kept.
		new Thread(() -> {
			try {
				execute();
			} finally {
				finish();
			}
		}, getClass().getSimpleName()).start();
	}
}
