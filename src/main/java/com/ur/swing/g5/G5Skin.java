/*
 * A Skin whose look and feel and resolution are both built once in the injected constructor: a
 * G5LookAndFeel that uses the given font factory, and a fixed 1280 by 800 size. The same instances
 * are returned on every call.
 */
package com.ur.swing.g5;

import com.ur.swing.Skin;
import com.ur.swing.URFontFactory;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.LookAndFeel;

/**
 * This class represent a set of settings that make up the G5Skin.
 *
 */

public class G5Skin implements Skin
{

	private final LookAndFeel lookAndFeel;
	private final Dimension dimension;

	@Inject
	public G5Skin(URFontFactory fontFactory)
	{
		this.lookAndFeel = new G5LookAndFeel(fontFactory);
		this.dimension = new Dimension(1280,  800);
	}

	@Override
	public LookAndFeel getLookAndFeel()
	{
		return this.lookAndFeel;
	}

	@Override
	public Dimension getResolution()
	{
		return dimension;
	}
}
