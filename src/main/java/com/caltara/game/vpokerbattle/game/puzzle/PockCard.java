/*
 * Holds one playing card: its deck index, position, a timed open/close state and a timed visual
 * effect. Update ends each transitional state (receive, opening, closing) after a fixed number of
 * ticks, and separately counts the effect down back to none.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.cdata.Sound;
import com.caltara.game.vpokerbattle.lib.stVector2;

public class PockCard {
    public static final int CARD_STATE_NONE = 0;
    /**
     * States 1, 3 and 5 are transitional; Update ends each of them after more than 10 ticks and
     * ChangeState plays a sound when entering any of them.
     */
    public static final int CARD_STATE_RECEICE = 1;
    public static final int CARD_STATE_CLOSE = 2;
    public static final int CARD_STATE_OPENNING = 3;
    public static final int CARD_STATE_OPEN = 4;
    public static final int CARD_STATE_CLOSING = 5;
    public static final int CARD_EFF_NONE = 0;
    public static final int CARD_EFF_SHINE = 1;
    public static final int CARD_EFF_EXPAND = 2;
    public static final int CARD_EFF_SHRINK = 3;
    public static final int CARD_EFF_BOMB = 4;
    public static final int CARD_EFF_ROTATE = 5;
    public int state;
    public int tick;
    public int eff;
    public int eff_tick;
    public int index;

    public stVector2 pos = new stVector2();
    public stVector2 targetPos = new stVector2();

    /**
     * Resets state and effect but keeps the current index; the overload below also sets the index.
     */
    public void init() {
        this.state  = CARD_STATE_CLOSE;
        this.tick = 0;
        eff = CARD_EFF_NONE;
        eff_tick = 0;
    }

    public void init(int index) {
        this.index = index;
        this.state  = CARD_STATE_CLOSE;
        this.tick = 0;
        eff = CARD_EFF_NONE;
        eff_tick = 0;
    }

    /**
     * Resetting tick here is what times the transitional states: for example entering OPENNING
     * sets tick 0, and the 11th Update sees tick 11 and switches to OPEN.
     */
    public void ChangeState(int state) {
        this.state = state;
        this.tick = 0;

        if(state==CARD_STATE_RECEICE || state==CARD_STATE_OPENNING || state==CARD_STATE_CLOSING) {
            Sound.SetEf(7, 0);
        }
    }

    /**
     * Each effect gets its own fixed duration in ticks, such as 20 for BOMB and 4 for SHRINK;
     * unknown values get 0.
     */
    public void ChangeEff(int eff) {
        this.eff = eff;

        switch (eff)
        {
            case CARD_EFF_BOMB: eff_tick=20; break;
            case CARD_EFF_EXPAND: eff_tick=10; break;
            case CARD_EFF_SHINE: eff_tick=20; break;
            case CARD_EFF_SHRINK: eff_tick=4; break;
            case CARD_EFF_ROTATE: eff_tick=30; break;
            case CARD_EFF_NONE: eff_tick=0; break;
            default: eff_tick=0; break;
        }
    }

    /**
     * With effTick 0 or less the effect stays until changed again, since Update counts down only
     * positive ticks.
     */
    public void ChangeEff(int eff,int effTick) {
        this.eff = eff;
        this.eff_tick = effTick;
    }

    /**
     * Splits the index into rank and suit, for example index 27 gives number 1 and shape 2.
     */
    public int GetPokerCardNumber(){return this.index%13;};
    public int GetPokerCardShape(){return this.index/13;};

    public void Update()
    {
        this.tick++;

        switch (this.state)
        {
            case CARD_STATE_RECEICE:
                if(this.tick>10) {
                    this.ChangeState(CARD_STATE_CLOSE);
                }
                break;
            case CARD_STATE_OPENNING:
                if(this.tick>10) this.ChangeState(CARD_STATE_OPEN);
                break;
            case CARD_STATE_CLOSING:
                if(this.tick>10) this.ChangeState(CARD_STATE_CLOSE);
                break;
        }

        // When the countdown reaches zero the effect returns to NONE.
        if(eff_tick>0) {
            eff_tick--;
            if(eff_tick<=0) this.ChangeEff(CARD_EFF_NONE);
        }
    }

    /**
     * Copies state, index, tick and both positions; eff and eff_tick keep this card's own values.
     */
    public void copy(PockCard src)
    {
        this.state = src.state;
        this.index = src.index;
        this.tick = src.tick;

        this.pos.copy(src.pos);
        this.targetPos.copy(src.targetPos);
    }
}
