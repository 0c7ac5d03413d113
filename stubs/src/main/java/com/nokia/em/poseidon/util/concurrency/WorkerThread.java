// Replacement for the maker's poseidon framework (worker threads), which is not available here.
package com.nokia.em.poseidon.util.concurrency;

/**
 * Thread whose subclasses do their work in run().
 */
public class WorkerThread
	extends Thread
{
}
