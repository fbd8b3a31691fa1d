/* Stand-in for the carrier SDK's native library megjb: empty, so that System.loadLibrary("megjb") finds it. */
