package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

/**
 * Draws the video-poker result text, hand names and jackpot banner for a solo game (players[0]
 * only) and a battle (players[0] and players[1]). The step and runState pair selects the animation
 * phase.
 */
public class Game_VPoker implements GameInterface {

	public int tick;

	public myImage img_pair_of;
	public myImage img_high;
	public myImage img_cardName;
	public myImage img_cardNames;
	public myImage img_txt_result;

	public myImage img_jockpot_txt;
	public myImage img_jocbo_txt;
	public myImage img_numJocbo;

	public JackpotManager jackpotManager = new JackpotManager();
	public PockerPlayer[] players = new PockerPlayer[2];
	public byte step;
	public byte runState;
	
	/**
	 * Solo view. Steps 5, 6, 8 and 9 show the hand name from img_jocbo_txt and step 7 shows the
	 * value-based text. The frame is jockbo - 1, so nothing is drawn while jockbo is 0.
	 */
	public void DrawResultViewJockbo_Solo(int cardX, int cardY) {
		switch (step) {
		case 5:
		case 6:
		case 8:
		case 9:
			if (players[0].checkResult.jockbo > 0) {
				int scaleX = 100;
				int scaleY;
				// Pop-in over the first 5 ticks. At jockboTick 1 the scale is 180 by 20 with
				// effect level 120, and at 4 it is 120 by 80 with level 30. From 5 on, the text
				// sits at 100 by 100.
				if (players[0].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[0].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[0].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[0].checkResult.jockboTick) * 30), -1L);
				} else {
					if (runState == 1 && step != 8) {
						PixelOp.set(Applet.gPixelOp, 4, ((5 - tick) * 30), -1L);
						scaleY = (100 - (5 - tick) * 20);
						scaleX = (100 + (5 - tick) * 20);
					} else {
						if (runState == 2) {
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						} else {
							// Pulse level is |30 - tick % 60| * 2. It goes 60 down to 0 and back
							// over each 60 ticks.
							PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						}
						scaleY = 100;
					}
				}

				// winner's hand name pulses briefly
				if (GetCurWinner() == 0 && runState != 2 && tick > 10 && tick < 20 && step != 8 && players[0].checkResult.jockbo < 4) {
					scaleX += (5 - cons.ABS(15 - tick)) * 8;
					scaleY += (5 - cons.ABS(15 - tick)) * 16;
				}
				Graph.DrawImageScale(img_jocbo_txt, cardX, cardY, 0, players[0].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
			}
			break;
		case 7:
			// Clears any effect kind left from the earlier steps, so the text is drawn plain
			// unless runState sets a fade below.
			Applet.gPixelOp.kind = 0;
			if (runState == 1) {
				PixelOp.set(Applet.gPixelOp, 1, tick * 50, -16777216L);
			} else if (runState == 2) {
				PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
			}
			int x, y;
			x = cardX;
			y = cardY;
			if (players[0].checkResult.value == 1) {
				int allWidth;
				// The two images are centred as a pair on x with a 15 px gap. For widths 40 and
				// 60, allWidth is 115, giving x - 17 for the first image (anchor 2) and x - 3 for
				// the second.
				allWidth = myImage.getWidth_Image(img_pair_of, 0) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + 15;
				Graph.DrawImage(img_pair_of, x - (allWidth >> 1) + myImage.getWidth_Image(img_pair_of, 0), y, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(img_cardNames, x + (allWidth >> 1) - myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 0, 1, 0, Applet.gPixelOp);
			} else {
				int allWidth;

				allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
				Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
				Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);

			}
			break;
		}
	}

	/**
	 * Battle view for both players. Unlike the solo view, jockbo 0 is drawn as card name plus
	 * img_high, and drawing is gated on jockboTick rather than jockbo.
	 */
	public void DrawResultViewJockbo_Battle(int cardX0, int cardY0, int cardX1, int cardY1, boolean drawJockboGuageBox) {
		switch (step) {
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
			if (players[0].checkResult.jockboTick > 0) {
				int scaleX, scaleY;
				
				if (players[0].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[0].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[0].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[0].checkResult.jockboTick) * 30), -1L);
				} else {

					// In steps 5, 8 and 9 the 5-tick timer drives the fade: (5 - tick) * 50 goes
					// from 250 at tick 0 to 0 at tick 5.
					if (runState == 2) {
						if (step == 5 && GetCurWinner() != 0) {
							PixelOp.set(Applet.gPixelOp, 6, (5 - tick) * 50, -16777216L);
						} else {
							PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						}
					} else {
						// On step 5 the hand is drawn with effect kind 6 whenever players[0] is
						// not the winner.
						if (step == 5 && GetCurWinner() != 0) {
							PixelOp.set(Applet.gPixelOp, 6, Graph.ALPHA_MAX, -16777216L);
						} else {
							PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						}
					}
					scaleX = 100;
					scaleY = 100;
				}
				
				
				if (step == 5 || step == 8 || step == 9) {
					int x;
					{
						if (runState == 2) {
							// The result banner slides in from x = -105 at tick 0 to -5 at tick 5,
							// and runState 2 slides it back out the same way.
							x = -5 - tick * 20;
						} else if (runState != 1 || step == 8) {
							x = -5;
						} else {
							x = -5 - (5 - tick) * 20;
						}
					}
					
					int y = cardY0;
					
					// The bounce is applied to y, but the banner is drawn at the old cardY0 first.
					// Reassigning cardY0 afterwards moves only the hand text, by up to 15 px up at
					// tick 5.
					if (GetCurWinner() == 0 && runState != 2 && tick < 10 && step != 8 && players[0].checkResult.jockbo < 4) {
						scaleX += (5 - cons.ABS(5 - tick)) * 8;
						scaleY += (5 - cons.ABS(5 - tick)) * 16;
						y += -(5 - cons.ABS(5 - tick)) * 3;
					}
					// Frame 0 is used when players[0] wins and frame 1 otherwise. It is drawn with
					// no pixel op, so the fades above do not touch it.
					Graph.DrawImage(img_txt_result, x, cardY0, 0, GetCurWinner() == 0 ? 0 : 1, 0, 0, 1, 0, null);
					cardY0 = y;
				}
				if (players[0].checkResult.jockbo == 0) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImageScale(img_cardName, cardX0 - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), cardY0, players[0].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_high, cardX0 + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), cardY0, 0, 0, 0, scaleX, scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo == 1) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1) + 15;

					Graph.DrawImageScale(img_cardNames, cardX0 - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), cardY0, players[0].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_jocbo_txt, cardX0 + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1), cardY0, 0, players[0].checkResult.jockbo - 1, 0, scaleX,
							scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo > 1) {
					Graph.DrawImageScale(img_jocbo_txt, cardX0, cardY0, 0, players[0].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
			if (players[1].checkResult.jockboTick > 0) {
				// Resets the box effect to level 0 first, so the box stays invisible unless a
				// branch below sets a level.
				PixelOp.set(Applet.gPixelOp_2, 1, 0, -16777216L);
				int scaleX = 100;
				int scaleY;
				int boxHeight;
				if (players[1].checkResult.jockboTick < 5) {
					scaleX = (100 + (5 - players[1].checkResult.jockboTick) * 20);
					scaleY = (100 - (5 - players[1].checkResult.jockboTick) * 20);
					PixelOp.set(Applet.gPixelOp, 4, ((5 - players[1].checkResult.jockboTick) * 30), -1L);
					if (drawJockboGuageBox) {
						// The box grows 10 px per jockboTick and its level 40 per tick, reaching
						// 40 px at tick 4. It then holds at 55 px and level 200.
						boxHeight = players[1].checkResult.jockboTick * 10;
						PixelOp.set(Applet.gPixelOp_2, 1, players[1].checkResult.jockboTick * 40, -16777216L);
					} else {
						boxHeight = 0;
					}
				} else {
					if (runState == 2) {
						PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
						if (drawJockboGuageBox) {
							boxHeight = (5 - tick) * 10;
							PixelOp.set(Applet.gPixelOp_2, 1, (5 - tick) * 40, -16777216L);
						} else {
							boxHeight = 0;
						}
					} else {
						PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - tick % 60) * 2, -1L);
						if (drawJockboGuageBox) {
							PixelOp.set(Applet.gPixelOp_2, 1, 200, -16777216L);
							boxHeight = 55;
						} else {
							boxHeight = 0;
						}
					}
					// scaleX keeps its initial 100 on this path.
					scaleY = 100;
				}
				if (drawJockboGuageBox) {
					Graph.FillRect_Ex(Graph.lcd_cw, cardY1, Graph.lcd_w - 10, boxHeight, 1, 1, 0, Applet.gPixelOp_2);
				}
				if (players[1].checkResult.jockbo == 0) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImageScale(img_cardName, cardX1 - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2), cardY1, players[1].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_high, cardX1 + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), cardY1, 0, 0, 0, scaleX, scaleY, 0, 1, 0, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo == 1) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1) + 15;

					Graph.DrawImageScale(img_cardNames, cardX1 - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2), cardY1, players[1].checkResult.value_2, 0, 0, scaleX, scaleY, 2, 1, 0, 0, Applet.gPixelOp);
					Graph.DrawImageScale(img_jocbo_txt, cardX1 + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1), cardY1, 0, players[1].checkResult.jockbo - 1, 0, scaleX, scaleY, 0, 1,
					        0, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo > 1) {

					Graph.DrawImageScale(img_jocbo_txt, cardX1, cardY1, 0, players[1].checkResult.jockbo - 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				}
			}
			

			break;
		
		case 7:
			Applet.gPixelOp.kind = 0;
			{
				int resultX;
				if (runState == 1) {
					resultX = -5 - (5 - tick) * 20;
				} else if (runState == 2) {
					resultX = -5 - (tick) * 20;
					PixelOp.set(Applet.gPixelOp, 1, (5 - tick) * 50, -16777216L);
				} else {
					resultX = -5;
				}
				// Frame 2 of the banner is used for step 7.
				Graph.DrawImage(img_txt_result, resultX, cardY0, 0, 2, 0, 1, 1, 0, null);
				int x, y;
				x = cardX0;
				y = cardY0;
				if (players[0].checkResult.jockbo == 0) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo == 1) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1) + 15;
					Graph.DrawImage(img_cardNames, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[0].checkResult.value_2), y, players[0].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_jocbo_txt, x + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[0].checkResult.jockbo - 1), y, 0, players[0].checkResult.jockbo - 1, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[0].checkResult.jockbo > 1) {
					Graph.DrawImage(img_jocbo_txt, cardX0, cardY0, 0, players[0].checkResult.jockbo - 1, 0, 1, 1, 0, Applet.gPixelOp);

				}
				x = cardX1;
				y = cardY1;
				if (players[1].checkResult.jockbo == 0) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2) + myImage.getWidth_Image(img_high, 0) + 15;
					Graph.DrawImage(img_cardName, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardName, players[1].checkResult.value_2), y, players[1].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_high, x + (allWidth >> 1) - myImage.getWidth_Image(img_high, 0), y, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo == 1) {
					int allWidth;
					allWidth = myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2) + myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1) + 15;
					Graph.DrawImage(img_cardNames, x - (allWidth >> 1) + myImage.getWidth_Image(img_cardNames, players[1].checkResult.value_2), y, players[1].checkResult.value_2, 0, 0, 2, 1, 0, Applet.gPixelOp);
					Graph.DrawImage(img_jocbo_txt, x + (allWidth >> 1) - myImage.getWidth_Image(img_jocbo_txt, players[1].checkResult.jockbo - 1), y, 0, players[1].checkResult.jockbo - 1, 0, 0, 1, 0, Applet.gPixelOp);
				} else if (players[1].checkResult.jockbo > 1) {
					Graph.DrawImage(img_jocbo_txt, cardX1, cardY1, 0, players[1].checkResult.jockbo - 1, 0, 1, 1, 0, Applet.gPixelOp);

				}
			}
			break;
		}
	}

	/**
	 * The jackpot banner slides vertically inside a 68 px clip band centred on cardY. With
	 * runState 1, dy goes from -100 at tick 0 to 0 at tick 10, so the banner enters from above the
	 * band.
	 */
	public void DrawJackpot(int cardX, int cardY) {
		int dy;
		if (jackpotManager.runState == 1) {
			dy = -10 * (10 - jackpotManager.tick);
		} else if (jackpotManager.runState == 2) {
			dy = -10 * jackpotManager.tick;
		} else {
			dy = 0;
		}
		Graph.SetClip(0, cardY - 34, Graph.lcd_w, 68);

		// State 0 or 4 shows the jackpot count, with the extra aniTick offset applied only there.
		// States 2 and 3 show img_jockpot_txt frames 0 and 1, and any other state draws nothing.
		if (jackpotManager.state == 0 || jackpotManager.state == 4) {
			Applet.DrawMoneyAndUnit(GetJackpotCnt(), cardX, cardY + dy + jackpotManager.aniTick, 1, 1, 0xffffff, 0, img_numJocbo, 11, 10, 100, 100, null);

		} else {
			if (jackpotManager.state == 3) {
				Graph.DrawImage(img_jockpot_txt, cardX, cardY + dy, 0, 1, 0, 1, 1, 0, null);
			} else if (jackpotManager.state == 2) {
				Graph.DrawImage(img_jockpot_txt, cardX, cardY + dy, 0, 0, 0, 1, 1, 0, null);
			}
		}
		// Must follow every draw here, or the band clip stays on for whatever is drawn next.
		Graph.ResetClip();
	}

	public void DrawCard(int cardX, int cardY) {
		players[0].Paint(cardX, cardY, 0);

	}

	public void DrawCardEnemy(int cardX, int cardY) {
		players[1].Paint(cardX, cardY, 1);

	}

}
