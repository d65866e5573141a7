package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.cdata.GameInterface;
import com.caltara.game.vpokerbattle.cons;
import com.caltara.game.vpokerbattle.data.CharacterManager;
import com.caltara.game.vpokerbattle.lib.Graph;
import com.caltara.game.vpokerbattle.lib.PixelOp;
import com.caltara.game.vpokerbattle.lib.myImage;

public class Game_VPoker implements GameInterface
{
    public MoneyManager moneyManager = new MoneyManager();

    public int bottom_offset_bat;//bottom bet panel offset
    public int bottom_offset_normal;//normal bottom offset

    public myImage img_betChip;
    public myImage img_btnBatCenter;
    public myImage img_btnBatLeft;
    public myImage img_btnBatRight;
    public myImage img_btnDeal;
    public myImage img_numBetting;

	public int stepBefore;
	public byte step;


	public void GameStart()
	{
		
	}
	private void SlotBattingChange()
	{
		
	}

	public void ChangeProcState(int newState)
	{
		
	}
	public void UpdateProcState()
	{
		
	}

	public void SetMissionGageCnt_Game(short cnt)
	{
		
	}

	public void AddMissionGageCnt_Game(int cnt)
	{
		
	}

	public int GetMissionGageCnt_Game()
	{
		return 0;
	}
	public int GetMissionGageMaxCnt_Game()
	{
		return 0;
	}

	public void DrawEffect()
	{
		
	}

	public boolean TouchClick(int x, int y)
	{
		return true;
	}

	public boolean TouchDrag(int x, int y)
	{
		return true;
	}

	public void DrawScoreBoard(int x, int y, long value)
	{
		
	}

	public int CheckButton(int touch_x, int touch_y)
	{
		return touch_y;
	}

	public void DrawTutorial(int tutorialType, int tutorialState, int moveTick)
	{
		
	}

	public void DrawBoardBottomBtns(int offet_x, int offset_y)
	{
		//bet buttons
		Graph.DrawImage(img_btnBatCenter, offet_x, offset_y, 0, 0, 0, 1, 2, 0, null);
		// Frame 1 shows the pressed state while a touch on button 14 (left) or 15 (right) is
		// active.
		Graph.DrawImage(img_btnBatLeft, offet_x-128, offset_y, 0, (Applet.move_tick < 0 && Applet.moveValue == 14)?1:0, 0, 2, 2, 0, null);
		Graph.DrawImage(img_btnBatRight, offet_x+128, offset_y, 0, (Applet.move_tick < 0 && Applet.moveValue == 15)?1:0, 0, 0, 2, 0, null);
		
		//bet count
		Applet.DrawMoneyAndUnit(GetBatCnt(), offet_x + 105, offset_y - 55, 2, 2, 0xffffff, 0, img_numBetting, 11, 10, 100, 100, null);
		
		//deal button
		int dealImgIdx;
		if(step == 9)
		{
			dealImgIdx = 5;
		}
		else
		{
			dealImgIdx = 1;
		}
		// The pressed deal button (moveValue 16, moveParam 10) is drawn 6 pixels lower. Step 9
		// uses frame 5 instead of 1.
		Graph.DrawImage(img_btnDeal, offet_x + 290, offset_y -32+((Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == 10)?6:0), 0, dealImgIdx, 0, 1, 2, 0, null);

		Graph.DrawImage(img_btnDeal, offet_x + 290, offset_y, 0, 0, 0, 1, 2, 0, null);


		// The result panel is drawn only while bottom_offset_bat is below 150. It moves down by
		// 1.5 times that offset, so 100 moves it 150 pixels.
		if(bottom_offset_bat < 150)
		{
			int startBottomOffset;
			if(bottom_offset_normal > 0)
			{
				startBottomOffset = cons.ABS(bottom_offset_bat)*3/2;
			}
			else
			{
				startBottomOffset = cons.ABS(bottom_offset_bat)*3/2;
			}
			
	    	// Outside steps 5 and 6, keep drawing the panel of the previous step, so it keeps its
	    	// content while it slides away.
	    	int curStep;
			if(step == 5 || step == 6)
			{
				curStep = step;
			}
			else
			{
				curStep = stepBefore;
			}

			if(curStep == 5)
			{
				PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000L);
				Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h-90-40-150+startBottomOffset, Graph.lcd_w, 250, 1, 0, 0, Applet.gPixelOp);
				Graph.SetColor(0xff000000);
				Graph.FillRect(Graph.lcd_cw, Graph.lcd_h+50-40-150+startBottomOffset, Graph.lcd_w, 150, 1, 0);
				// Double and no-thanks are offered only while the enemy still has money. Otherwise
				// a single common button is shown.
				if(GameMain.GetEnemyMoney() <=0)
				{
					Applet.DrawBtnCommString(Graph.lcd_cw, Graph.lcd_h-40-40-150+startBottomOffset, 3, 3, 3, 0, 0);
				}
				else
				{
					Applet.DrawImageScaleByMoveTick(GameMain.highLowBatting.img_btnDouble, Graph.lcd_cw+150, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
					Applet.DrawImageScaleByMoveTick(GameMain.highLowBatting.img_btnNoThanks, Graph.lcd_cw-150, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 17, Applet.moveParam, 1, 0);
				}
			}
			else if(curStep == 6 || curStep == 10)
			{
				PixelOp.set(Applet.gPixelOp, 1, 200, 0xff000000L);
				Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h-90-40-150+startBottomOffset, Graph.lcd_w, 250, 1, 0, 0, Applet.gPixelOp);
				Graph.SetColor(0xff000000);
				Graph.FillRect(Graph.lcd_cw, Graph.lcd_h+50-40-150+startBottomOffset, Graph.lcd_w, 150, 1, 0);
				Applet.DrawBtnCommString(Graph.lcd_cw, Graph.lcd_h-40-40-150+startBottomOffset, 3, 3, 17, Applet.moveParam, 1);
				//play clear item button
				Applet.DrawImageScaleByMoveTick(Applet.imgItemPlayClr, Graph.lcd_cw+270, Graph.lcd_h-40-40-150+startBottomOffset, 0, 0, 0, 1, 1, 0, null, 3, 0, 0, 0);
				Applet.DrawItemCheckNum(Graph.lcd_cw+310, Graph.lcd_h-65-40-150+startBottomOffset, CharacterManager.defaultHeroData.GetPlayClrCnt());
				
				if(Applet.netManager.adControl.CheckAvailRvBtn(3,0,0))
				{					
					Applet.netManager.adControl.DrawRvBtn(70, Graph.lcd_h-40-40-150+startBottomOffset, 4, 0, 0, null);					
				}
			}
		}
	}

	public void PaintStackMoney(int xAnchor, int yAnchor)
	{
		long money = moneyManager.stackMoney.GetTotalMoney();
		// The value shown includes the exp money as well as the stacked money.
		long moneyTotal = moneyManager.expMoney.GetTotalMoney() + money;
		int yOffset;
		if(Applet.playMode != 2)
		{
			yOffset = -155;
		}
		else
		{
			yOffset = -110;
		}
		
		if(moneyTotal > 0)
		{
			// gPixelOp is shared with other drawing, so its kind is reset here before any alpha is
			// set.
			Applet.gPixelOp.kind = 0;
			int splusOffset = 0;
			if(moneyManager.stackMoney.state == 2)
			{
				// State 2 slides the stack 5 pixels per tick and starts fading after tick 20. At
				// tick 24 with stateParam 0, it is 120 pixels left at ALPHA_MAX-100.
				splusOffset = (moneyManager.stackMoney.stateParam == 0)?(-moneyManager.stackMoney.tick*5):(moneyManager.stackMoney.tick*5);
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.stackMoney.tick<20)?0:(moneyManager.stackMoney.tick-20)*25), 0xff000000L);
			}
			else if(moneyManager.stackMoney.state == 3)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-(moneyManager.stackMoney.tick)*25, 0xff000000L);
			}
			
			GameMain.DrawScoreBoard(xAnchor, yAnchor+yOffset, moneyTotal, Applet.gPixelOp);
			
			DrawStackMoney(moneyTotal, xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			
		}
		
		int getMoves = moneyManager.GetStackMoveMoneyCnt();
		for(int i = 0; i<getMoves;i++)
		{
			if(moneyManager.stackMoveMoney[i].state == 2)
			{
				int splusOffset;
				// Moving chips reach the anchor at tick 20, from the left when stateParam is 0 and
				// from the right otherwise, while alpha rises 10 per tick from 50.
				splusOffset = (moneyManager.stackMoveMoney[i].stateParam==0)?(moneyManager.stackMoveMoney[i].tick-20):(20-moneyManager.stackMoveMoney[i].tick);    
				splusOffset*=5;
				   
				PixelOp.set(Applet.gPixelOp, 1, moneyManager.stackMoveMoney[i].tick*10+50, 0xff000000L);
				DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.stackMoveMoney[i].state == 3)
			{
				int splusOffset;
				 
				splusOffset = (moneyManager.stackMoveMoney[i].stateParam==0)?(-moneyManager.stackMoveMoney[i].tick-5):(moneyManager.stackMoveMoney[i].tick+5);                            
				splusOffset*=5;
				   
				// Hold full alpha for 10 ticks, then fade by 25 per tick.
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.stackMoveMoney[i].tick<10)?0:(moneyManager.stackMoveMoney[i].tick-10)*25), 0xff000000L);
				DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.stackMoveMoney[i].state == 4)
			{
				 PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-moneyManager.stackMoveMoney[i].tick*25, 0xff000000L);
				 DrawStackMoney(moneyManager.stackMoveMoney[i].GetMoney(), xAnchor, yAnchor, Applet.gPixelOp);
			}
		}
		
		int moves = moneyManager.GetExpMoveMoneyCnt();
		for(int i = 0; i<moves;i++)
		{
			if(moneyManager.expMoveMoney[i].state == 2)
			{
				int splusOffset;
				splusOffset = (moneyManager.expMoveMoney[i].stateParam==0)?(moneyManager.expMoveMoney[i].tick-20):(20-moneyManager.expMoveMoney[i].tick);
				splusOffset*=5;
				
				PixelOp.set(Applet.gPixelOp, 1, moneyManager.expMoveMoney[i].tick*10+50, 0xff000000L);
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);
			}
			else if(moneyManager.expMoveMoney[i].state == 3)
			{
				int splusOffset;
				     
				splusOffset = (moneyManager.expMoveMoney[i].stateParam==0)?(moneyManager.expMoveMoney[i].tick-5):(moneyManager.expMoveMoney[i].tick+5);                            
				splusOffset*=5;
				                                     
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-((moneyManager.expMoveMoney[i].tick<10)?0:(moneyManager.expMoveMoney[i].tick-10)*25), 0xff000000L);  
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor+splusOffset, yAnchor, Applet.gPixelOp);

			}
			else if(moneyManager.expMoveMoney[i].state == 4)
			{
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX-moneyManager.expMoveMoney[i].tick*25, 0xff000000L);
				DrawStackMoney(moneyManager.expMoveMoney[i].GetMoney(), xAnchor, yAnchor, Applet.gPixelOp);
			}
		}

	}
	
	public void DrawStackMoney(long money, int xAnchor, int yAnchor, PixelOp pixelOp)
	{
		if(money == 0)
		{
			return;
		}
		// Losses are drawn as the same chips as gains.
		if(money<0)
		{
			money=-money;
		}
		//count chip columns to center the stacks
		int cntSection = 0;
		long moneyTmp = money;
		int idx = GameMain.moneyBetSplit.length-1;
		
		// Precondition: moneyBetSplit is sorted ascending and its first entry is positive. With a
		// zero or negative first entry this loop never ends, and if the order is wrong idx can
		// drop below zero.
		while(moneyTmp >= GameMain.moneyBetSplit[0])
		{
			if(moneyTmp >= GameMain.moneyBetSplit[idx])
			{
				while(moneyTmp>=GameMain.moneyBetSplit[idx])
				{
					moneyTmp-=GameMain.moneyBetSplit[idx];
				}
				cntSection++;
			}
			idx--;
		}
		
		if(cntSection > 1)
		{
			xAnchor -= (cntSection-1)*70/2;
		}
		int yLevel = 0;
		int pos = 0;
		idx = GameMain.moneyBetSplit.length-1;
		while(money >= GameMain.moneyBetSplit[0])
		{
			if(money >= GameMain.moneyBetSplit[idx])
			{
				yLevel = 0;
				while(money >= GameMain.moneyBetSplit[idx])
				{
					Graph.DrawImage(img_betChip, xAnchor+pos, yAnchor-yLevel, 0, idx, 0, 1, 1, 0, pixelOp);
					yLevel+=8;
					money-=GameMain.moneyBetSplit[idx];
				}
				// Step right only if another column will follow, so pos ends at the last column
				// and matches the centering offset.
				if(money >= GameMain.moneyBetSplit[0])
				{
					pos+=70;
				}
			}
			idx--;
		}
		// The remainder below the smallest denomination is shown as one extra smallest chip on top
		// of the last stack.
		if(money > 0)
		{
			Graph.DrawImage(img_betChip, xAnchor+pos, yAnchor-yLevel, 0, 0, 0, 1, 1, 0, pixelOp);
		}
	}
	
}
