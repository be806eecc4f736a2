package com.calvovio.view.fragment;

class HotFragment$3 implements Runnable
{

	HotFragment$3(HomeFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void run()
	{
		// Never returns. When isContinue is off, it skips the send and checks again at once.
		do
		{
			if (!owner.isContinue)
				continue;
			owner.handler.sendEmptyMessage(owner.what.get());
			owner.whatOption();
		} while (true);
	}

	final HomeFragment owner;
}
