/*
 * Owns a 52-card deck: initCard arranges the order in cardStack and gives each PockCard its index,
 * and CheckJockboWinner breaks ties between two evaluated hands. The comparison expects each
 * CheckResult to list its cards grouped by hand type, with the group that decides the rank first,
 * followed by kickers. When a kicker decides the result, it records that card in subCardIndexs on
 * both results.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.lib.ClbUtil;

public class PockerManager {
    public static final int STATE_NONE=0;
    public static final int STATE_SEND_CARD_HOLD=2;
    public static final int STATE_SEND_CARD_ALL=1;
    // Card stack
    public byte[] cardStack = new byte[52];
    /**
     * card[i] takes its index from cardStack[i]; both arrays must hold exactly 52 entries.
     */
    public PockCard[] card = new PockCard[52];
    public int curCardOrder;


    public PockerManager() {
        for (int i = 0; i < 52; i++)
            card[i] = new PockCard();

    }

    /**
     * The two ClbUtil calls prepare all 52 entries of cardStack before any card reads them;
     * curCardOrder restarts at 0 with every new arrangement.
     */
    public void initCard()
    {
        ClbUtil.MixArray_Byte(cardStack, 0, 52);
        ClbUtil.MixArray_Byte_NoInit(cardStack, 0, 52, 2);

        for (int i = 0; i < 52; i++)
            this.card[i].init(this.cardStack[i]);

        this.curCardOrder = 0;
    }

    /**
     * Returns 1 when the hero wins and 2 when the enemy wins; a higher jockbo value wins outright,
     * otherwise positions are compared by card number according to the hand type.
     */
    public int CheckJockboWinner(CheckResult hero, CheckResult enemy)
    {
        if(hero.jockbo> enemy.jockbo) return 1;
        if(hero.jockbo< enemy.jockbo) return 2;

        switch (hero.jockbo)
        {
            case Game_VPoker.JOCBO_KIND_NONE:
                for(int i=0;i<5;i++)
                {
                    if(hero.GetCardNumberByIndex(i)> enemy.GetCardNumberByIndex(i))
                    {
                        // A decision at position 0 is the top card itself, so only a later
                        // deciding card is recorded.
                        if(i>0) {
                            hero.subCardCnt = 1;
                            hero.subCardIndexs[0] = hero.cardIndexs[i];
                            enemy.subCardCnt = 1;
                            enemy.subCardIndexs[0] = enemy.cardIndexs[i];
                        }

                        return 1;
                    }else if(hero.GetCardNumberByIndex(i)< enemy.GetCardNumberByIndex(i))
                    {
                        if(i>0) {
                            hero.subCardCnt = 1;
                            hero.subCardIndexs[0] = hero.cardIndexs[i];
                            enemy.subCardCnt = 1;
                            enemy.subCardIndexs[0] = enemy.cardIndexs[i];
                        }
                        return 2;
                    }
                }
                break;
            // The pair sits at positions 0 and 1, so the pair is compared at 0 and the kickers at
            // 2 to 4; for example equal pairs with kickers 9 against 7 at position 2 return 1 and
            // record position 2 on both hands.
            case Game_VPoker.JOCBO_KIND_ONEPAIR:
                if(hero.GetCardNumberByIndex(0)> enemy.GetCardNumberByIndex(0)) return 1;
                if(hero.GetCardNumberByIndex(0)< enemy.GetCardNumberByIndex(0)) return 2;

                for(int i=2;i<5;i++)
                {
                    if(hero.GetCardNumberByIndex(i)> enemy.GetCardNumberByIndex(i)) {
                        hero.subCardCnt=1;
                        hero.subCardIndexs[0]= hero.cardIndexs[i];
                        enemy.subCardCnt=1;
                        enemy.subCardIndexs[0]= enemy.cardIndexs[i];

                        return 1;
                    }else if(hero.GetCardNumberByIndex(i)< enemy.GetCardNumberByIndex(i)) {
                        hero.subCardCnt=1;
                        hero.subCardIndexs[0]= hero.cardIndexs[i];
                        enemy.subCardCnt=1;
                        enemy.subCardIndexs[0]= enemy.cardIndexs[i];

                        return 2;
                    }
                }
                break;
            // The two pairs are compared at positions 0 and 2; only position 4, the single kicker,
            // is recorded as the deciding card.
            case Game_VPoker.JOCBO_KIND_TWOPAIR:
                if(hero.GetCardNumberByIndex(0)> enemy.GetCardNumberByIndex(0)) return 1;
                if(hero.GetCardNumberByIndex(0)< enemy.GetCardNumberByIndex(0)) return 2;
                if(hero.GetCardNumberByIndex(2)> enemy.GetCardNumberByIndex(2)) return 1;
                if(hero.GetCardNumberByIndex(2)< enemy.GetCardNumberByIndex(2)) return 2;

                if(hero.GetCardNumberByIndex(4)> enemy.GetCardNumberByIndex(4))
                {
                    hero.subCardCnt=1;
                    hero.subCardIndexs[0]= hero.cardIndexs[4];
                    enemy.subCardCnt=1;
                    enemy.subCardIndexs[0]= enemy.cardIndexs[4];

                    return 1;
                }
                else if(hero.GetCardNumberByIndex(4)< enemy.GetCardNumberByIndex(4))
                {
                    hero.subCardCnt=1;
                    hero.subCardIndexs[0]= hero.cardIndexs[4];
                    enemy.subCardCnt=1;
                    enemy.subCardIndexs[0]= enemy.cardIndexs[4];

                    return 2;
                }
                break;
            // Three of a kind occupies positions 0 to 2; the kickers at 3 and 4 decide without
            // recording a card.
            case Game_VPoker.JOCBO_KIND_3CARD:


                if(hero.GetCardNumberByIndex(0)> enemy.GetCardNumberByIndex(0)) return 1;
                if(hero.GetCardNumberByIndex(0)< enemy.GetCardNumberByIndex(0)) return 2;

                for(int i=3;i<5;i++)
                {
                    if(hero.GetCardNumberByIndex(i)> enemy.GetCardNumberByIndex(i)) return 1;
                    if(hero.GetCardNumberByIndex(i)< enemy.GetCardNumberByIndex(i)) return 2;
                }
                break;
            case Game_VPoker.JOCBO_KIND_STRAIGHT:
            case Game_VPoker.JOCBO_KIND_FLUSH:
            case Game_VPoker.JOCBO_KIND_4CARD:
            case Game_VPoker.JOCBO_KIND_STRAIGHT_FLUSH:
                for(int i=0;i<5;i++)
                {
                    if(hero.GetCardNumberByIndex(i)> enemy.GetCardNumberByIndex(i))
                    {
                        hero.subCardCnt=1;
                        hero.subCardIndexs[0]= hero.cardIndexs[i];
                        enemy.subCardCnt=1;
                        enemy.subCardIndexs[0]= enemy.cardIndexs[i];
                        return 1;
                    }
                    if(hero.GetCardNumberByIndex(i)< enemy.GetCardNumberByIndex(i))
                    {
                        hero.subCardCnt=1;
                        hero.subCardIndexs[0]= hero.cardIndexs[i];
                        enemy.subCardCnt=1;
                        enemy.subCardIndexs[0]= enemy.cardIndexs[i];
                        return 2;
                    }
                }
                break;
            // Positions 0 and 3 hold the three-card group and the pair, and no deciding card is
            // recorded.
            case Game_VPoker.JOCBO_KIND_FULL_HOUSE:
                if(hero.GetCardNumberByIndex(0)> enemy.GetCardNumberByIndex(0))
                    return 1;

                if(hero.GetCardNumberByIndex(0)< enemy.GetCardNumberByIndex(0))
                    return 2;

                if(hero.GetCardNumberByIndex(3)> enemy.GetCardNumberByIndex(3))
                    return 1;

                if(hero.GetCardNumberByIndex(3)< enemy.GetCardNumberByIndex(3))
                    return 2;
                break;
        }

        // Hands equal at every compared position fall through to here and count as a hero win.
        return 1;
    }

    public void Update()
    {

    }
}
