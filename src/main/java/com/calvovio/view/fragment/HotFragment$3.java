package com.calvovio.view.fragment;

class HotFragment$3 implements Runnable
{

	HotFragment$3(HotFragment fragment)
	{
		owner = fragment;
	}

	@Override
	public void run()
	{
		// Never returns. When autoScroll is off, it skips the send and checks again at once.
		do
		{
			if (!owner.autoScroll)
				continue;
			owner.handler.sendEmptyMessage(owner.pageIndex.get());
			owner.advancePage();
		} while (true);
	}

	final HotFragment owner;
}
