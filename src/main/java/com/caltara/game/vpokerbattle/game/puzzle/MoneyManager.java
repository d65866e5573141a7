/*
 * Tracks two pools of coins, "stack" and "exp", each made of one joined amount (JoinMoney) plus up
 * to four moving amounts (SingleMoney) held in fixed arrays with a live count. Callers add moving
 * amounts, which Update later merges into the joined amount, discards, or lets expire according to
 * each entry's state and tick. When the joined stack amount is in state 2, Update credits the
 * combined stack and exp total to the hero or the enemy and later clears both pools. Totals come
 * in two forms: all entries, or excluding those in leaving states.
 */
package com.caltara.game.vpokerbattle.game.puzzle;

import com.caltara.game.vpokerbattle.Applet;
import com.caltara.game.vpokerbattle.lib.ClbUtil;

public class MoneyManager {
    /**
     * Capacity of each moving-amount array; every loop over a count clamps to this value, and adds
     * beyond it are ignored.
     */
    public static final int MOVE_MONEY_ARR_CNT = 4;
    /**
     * Stored in the packed form produced by ClbUtil with Applet.testValue, so it must only be read
     * and written through the Get/Set pair below, never directly.
     */
    private int stackMoveMoneyCnt;
    private int expMoveMoneyCnt;

    public void SetStackMoveMoneyCnt(int value) {
        this.stackMoveMoneyCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public int GetStackMoveMoneyCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.stackMoveMoneyCnt);
    }

    /**
     * Read-modify-write through unpack and repack; passing -1 removes one entry from the count
     * without touching the array.
     */
    public void AddStackMoveMoneyCnt(int value) {
        int v = GetStackMoveMoneyCnt() + value;
        SetStackMoveMoneyCnt(v);
    }

    public void SetExpMoveMoneyCnt(int value) {
        this.expMoveMoneyCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
    }

    public int GetExpMoveMoneyCnt() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, this.expMoveMoneyCnt);
    }

    public void AddExpMoveMoneyCnt(int value) {
        int v = GetExpMoveMoneyCnt() + value;
        SetExpMoveMoneyCnt(v);
    }

    /**
     * Joined totals for each pool; Update drives their lifetime from stackMoney's state alone,
     * which also clears expMoney.
     */
    public JoinMoney stackMoney = new JoinMoney();
    public JoinMoney expMoney = new JoinMoney();

    public SingleMoney[] stackMoveMoney = new SingleMoney[MOVE_MONEY_ARR_CNT];
    public SingleMoney[] expMoveMoney;
    /**
     * Both arrays are filled with live SingleMoney objects before Init runs, because Init calls
     * init() on every slot.
     */
    public MoneyManager() {
        for(int i=0; i<MOVE_MONEY_ARR_CNT; ++i)
            this.stackMoveMoney[i] = new SingleMoney();
        expMoveMoney = new SingleMoney[MOVE_MONEY_ARR_CNT];
        for(int i=0; i<MOVE_MONEY_ARR_CNT; ++i)
            this.expMoveMoney[i] = new SingleMoney();

        this.Init();
    }

    /**
     * Resets counts, every slot, both joined amounts and both countdown ticks; safe to call again
     * to start a fresh round.
     */
    public void Init() {
        this.SetStackMoveMoneyCnt(0);
        this.SetExpMoveMoneyCnt(0);

        for(int i=0; i<MOVE_MONEY_ARR_CNT; ++i) this.stackMoveMoney[i].init();
        for(int i=0; i<MOVE_MONEY_ARR_CNT; ++i) this.expMoveMoney[i].init();

        stackMoney.init();
        expMoney.init();

        updateStackTick = 0;
        updateExpTick = 0;
    }

    public long GetAllStackExpMoney()
    {
        return GetAllStackMoney()+GetAllExpMoney();
    }

    public long GetAllStackMoney()
    {
        return stackMoney.GetTotalMoney()+GetTotalStackMoveMoney();
    }
    public long GetTotalStackMoney()
    {
        return stackMoney.GetTotalMoney();
    }
    public long GetTotalStackMoveMoney()
    {
        long total=0;
        int count = GetStackMoveMoneyCnt();
        // Guards the array bound if the count ever exceeds capacity; for example a count of 5
        // still sums only slots 0 to 3.
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++)
            total+=stackMoveMoney[i].GetMoney();

        return total;
    }
    public long GetAllExpMoney()
    {
        return expMoney.GetTotalMoney()+GetTotalExpMoveMoney();
    }

    public long GetTotalExpMoney()
    {
        return expMoney.GetTotalMoney();
    }

    public long GetTotalExpMoveMoney()
    {
        long total=0;
        int count = GetExpMoveMoneyCnt();
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++)
            total+=expMoveMoney[i].GetMoney();

        return total;
    }

    public int GetAllMoveCnt()
    {
        return GetStackMoveMoneyCnt()+GetExpMoveMoneyCnt();
    }

    public long GetAllStackExpMoney_ExcludeOut()
    {
        return GetAllStackMoney_ExcludeOut()+GetAllExpMoney_ExcludeOut();
    }

    public long GetAllStackMoney_ExcludeOut()
    {
        return GetTotalStackMoney_ExcludeOut()+GetTotalStackMoveMoney_ExcludeOut();
    }
    /**
     * Joined stack money in state 2 (being paid out) or 3 (vanishing) counts as zero here.
     */
    public long GetTotalStackMoney_ExcludeOut()
    {
        if(stackMoney.state==2 || stackMoney.state==3) return 0;
        return stackMoney.GetTotalMoney();
    }
    public long GetTotalStackMoveMoney_ExcludeOut()
    {
        long total=0;
        int count = GetStackMoveMoneyCnt();
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++) {
            // Moving entries in states 3 or 4 are on their way out (DisappearAll sets 4) and are
            // left out of the sum.
            if(stackMoveMoney[i].state==3
                    || stackMoveMoney[i].state==4) continue;
            total+=stackMoveMoney[i].GetMoney();
        }

        return total;
    }
    public long GetAllExpMoney_ExcludeOut()
    {
        return GetTotalExpMoney_ExcludeOut()+GetTotalExpMoveMoney_ExcludeOut();
    }

    /**
     * Zeroes the exp amount using the same stackMoney state test as the stack side, so both pools
     * drop out together.
     */
    public long GetTotalExpMoney_ExcludeOut()
    {
        if(stackMoney.state==2 || stackMoney.state==3) return 0;
        return expMoney.GetTotalMoney();
    }

    public long GetTotalExpMoveMoney_ExcludeOut()
    {
        long total=0;
        int count = GetExpMoveMoneyCnt();
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++) {
            if(expMoveMoney[i].state==3
                    || expMoveMoney[i].state==4) continue;
            total+=expMoveMoney[i].GetMoney();
        }

        return total;
    }

    /**
     * Counts only moving entries not in state 3 or 4 across both arrays, each count clamped to
     * capacity.
     */
    public int GetAllMoveCnt_ExcludeOut()
    {
        int stackcnt=0;
        int count = GetStackMoveMoneyCnt();
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++) {
            if(stackMoveMoney[i].state==3
                    || stackMoveMoney[i].state==4) continue;
            stackcnt++;
        }

        int expcnt=0;
        count = GetExpMoveMoneyCnt();
        if(count>MOVE_MONEY_ARR_CNT) count=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<count;i++) {
            if(expMoveMoney[i].state==3
                    || expMoveMoney[i].state==4) continue;
            expcnt++;
        }

        return stackcnt+expcnt;
    }

    /**
     * Appends at the slot equal to the current count; when all four slots are used the amount is
     * dropped silently.
     */
    public void AddStackMoveMoney(long money,int stateParam,int state) {
        if(this.GetStackMoveMoneyCnt()>=MOVE_MONEY_ARR_CNT) return;
        this.stackMoveMoney[this.GetStackMoveMoneyCnt()].Set(money,stateParam,state);
        this.AddStackMoveMoneyCnt(1);
    }

    public void AddExpMoveMoney(long money,int stateParam,int state) {
        if(this.GetExpMoveMoneyCnt()>=MOVE_MONEY_ARR_CNT) return;
        this.expMoveMoney[this.GetExpMoveMoneyCnt()].Set(money,stateParam,state);
        this.AddExpMoveMoneyCnt(1);
    }

    public void AddStackMoney(long money,int stateParam) {
        stackMoney.Add(money,stateParam);
    }

    public void AddExpMoney(long money,int stateParam) {
        expMoney.Add(money,stateParam);
    }

    public void DeleteStackMoney(int index) {
        this.stackMoney.Delete(index);
    }

    public void DeleteStackMoneyTail() {
        this.stackMoney.DeleteTail();
    }

    public void DeleteStackMoneyAll() {
        this.stackMoney.DeleteAll();
    }

    public void DeleteExpMoney(int index) {
       this.expMoney.Delete(index);
    }

    public void DeleteExpMoneyTail() {
        this.expMoney.DeleteTail();
    }

    public void DeleteExpMoneyAll() {
        this.expMoney.DeleteAll();
    }

    /**
     * Decrements the count first, then shifts each later entry down one slot; with 4 entries and
     * index 1, entries 2 and 3 move to 1 and 2, and slot 3 keeps a stale copy beyond the count.
     */
    public void DeleteStackMoveMoney(int index) {
        if(index<0 || index>=this.GetStackMoveMoneyCnt()) return;
        this.AddStackMoveMoneyCnt(-1);
        int cnt=this.GetStackMoveMoneyCnt();

        for(int i=index;i<cnt;i++) this.stackMoveMoney[i].copy(this.stackMoveMoney[i+1]);
    }

    public void DeleteStackMoveMoneyTail() {
        if(this.GetStackMoveMoneyCnt()==0) return;
        DeleteStackMoveMoney(this.GetStackMoveMoneyCnt()-1);
    }

    /**
     * Only the count is reset; old slot contents stay in place but lie beyond the count, so every
     * loop ignores them.
     */
    public void DeleteStackMoveMoneyAll() {
        this.SetStackMoveMoneyCnt(0);
    }

    public void DeleteExpMoveMoney(int index) {
        if(index<0 || index>=this.GetExpMoveMoneyCnt()) return;
        this.AddExpMoveMoneyCnt(-1);
        int cnt=this.GetExpMoveMoneyCnt();

        for(int i=index;i<cnt;i++) this.expMoveMoney[i].copy(this.expMoveMoney[i+1]);
    }

    public void DeleteExpMoveMoneyTail() {
        if(this.GetExpMoveMoneyCnt()==0) return;
        this.DeleteExpMoveMoney(this.GetExpMoveMoneyCnt()-1);
    }

    public void DeleteExpMoveMoneyAll() {
        this.SetExpMoveMoneyCnt(0);
    }

    /**
     * Skips popping when the joined amount is zero or negative.
     */
    public void PopStackMoney(int delay) {
        if(stackMoney.GetTotalMoney()<=0) return;
        this.stackMoney.PopAll(delay);
    }

    public void PopExpMoney(int delay) {
        if(expMoney.GetTotalMoney()<=0) return;
        this.expMoney.PopAll(delay);
    }

    /**
     * Marks the joined amounts with state 3 and each live moving entry with state 4, so Update
     * removes the moving entries after 10 ticks and clears the joined amounts after 10 ticks.
     */
    public void DisappearAll() {
        stackMoney.ChangeState(3);
        expMoney.ChangeState(3);

        int cnt=this.GetStackMoveMoneyCnt();
        if(cnt>MOVE_MONEY_ARR_CNT) cnt=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<cnt;i++) {
            stackMoveMoney[i].ChangeState(4);
        }

        cnt=this.GetExpMoveMoneyCnt();
        if(cnt>MOVE_MONEY_ARR_CNT) cnt=MOVE_MONEY_ARR_CNT;
        for(int i=0;i<cnt;i++) {
            expMoveMoney[i].ChangeState(4);
        }
    }

    /**
     * Moves every positive moving amount into its pool's joined amount at once and resets that
     * slot; the count is not lowered here, so Update later removes the reset slots through their
     * state. Returns how many amounts were moved.
     */
    public int IncludeStackMoveMoney()
    {
        int moveCnt=0;
        if(GetTotalStackMoveMoney()>0)
        {
            int cnt=GetStackMoveMoneyCnt();
            if(cnt>MOVE_MONEY_ARR_CNT) cnt=MOVE_MONEY_ARR_CNT;
            for(int i=0;i<cnt;i++) {
                if(stackMoveMoney[i].GetMoney()>0) {
                    stackMoney.Add(stackMoveMoney[i].GetMoney(),stackMoveMoney[i].stateParam);
                    stackMoveMoney[i].init();
                    moveCnt++;
                }
            }
        }
        if(GetTotalExpMoveMoney()>0)
        {
            int cnt=GetExpMoveMoneyCnt();
            if(cnt>MOVE_MONEY_ARR_CNT) cnt=MOVE_MONEY_ARR_CNT;
            for(int i=0;i<cnt;i++) {
                if(expMoveMoney[i].GetMoney()>0) {
                    expMoney.Add(expMoveMoney[i].GetMoney(),expMoveMoney[i].stateParam);
                    expMoveMoney[i].init();
                    moveCnt++;
                }
            }
        }

        return moveCnt;
    }

    /**
     * Countdowns set elsewhere; Update lowers each by one per call until it reaches zero.
     */
    public int updateStackTick;
    public int updateExpTick;
    /**
     * Advances one frame: counts down the two ticks, ages and resolves moving entries, then ages
     * the joined stack amount; always returns 0.
     */
    public int Update()
    {
        if(updateStackTick>0) updateStackTick--;
        if(updateExpTick>0) updateExpTick--;

        // The count is re-read each pass because deletions inside the loop shrink it.
        for(int i=0;i<GetStackMoveMoneyCnt();i++) {
            stackMoveMoney[i].tick++;

            switch (stackMoveMoney[i].state)
            {
                case 0:
                    // After a delete the next entry has shifted into slot i, so i is stepped back
                    // to process that entry on the next pass.
                    DeleteStackMoveMoney(i--);
                    break;
                // State 2 merges into the joined amount on the 21st update after its tick was last
                // reset.
                case 2:
                    if(stackMoveMoney[i].tick>20) {
                        stackMoney.Add(stackMoveMoney[i].GetMoney(),stackMoveMoney[i].stateParam);
                        DeleteStackMoveMoney(i--);
                    }
                    break;
                case 3:
                    if(stackMoveMoney[i].tick>20) {
                        DeleteStackMoveMoney(i--);
                    }
                    break;
                // State 4 entries, set by DisappearAll, vanish sooner: after more than 10 ticks.
                case 4:
                    if(stackMoveMoney[i].tick>10) {
                        DeleteStackMoveMoney(i--);
                    }
                    break;
            }
        }

        for(int i=0;i<this.GetExpMoveMoneyCnt();i++) {
            expMoveMoney[i].tick++;

            switch (expMoveMoney[i].state)
            {
                case 0:
                    DeleteExpMoveMoney(i--);
                    break;
                case 2:
                    if(expMoveMoney[i].tick>20) {
                        expMoney.Add(expMoveMoney[i].GetMoney(),expMoveMoney[i].stateParam);
                        DeleteExpMoveMoney(i--);
                    }
                    break;
                case 3:
                    if(expMoveMoney[i].tick>20) {
                        DeleteExpMoveMoney(i--);
                    }
                    break;
                case 4:
                    if(expMoveMoney[i].tick>10) {
                        DeleteExpMoveMoney(i--);
                    }
                    break;
            }
        }

        stackMoney.tick++;

        switch (stackMoney.state)
        {
            // Payout: on the second tick the combined stack and exp total goes to the hero when
            // stateParam is 0, otherwise to the enemy; after more than 30 ticks both joined pools
            // are emptied.
            case 2:
                if(stackMoney.tick>30) {
                    DeleteStackMoneyAll();
                    DeleteExpMoneyAll();
                }else if(stackMoney.tick==2) {
                    if(stackMoney.stateParam==0)
                        GameMain.AddCoinHero(stackMoney.GetTotalMoney()+expMoney.GetTotalMoney(),true,0);
                    else
                        GameMain.AddCoinEnemy(stackMoney.GetTotalMoney()+expMoney.GetTotalMoney(),true);
                }
                break;
            // Vanishing: both joined pools are emptied after more than 10 ticks with no payout.
            case 3:
                if(stackMoney.tick>10) {
                    DeleteStackMoneyAll();
                    DeleteExpMoneyAll();
                }
                break;
        }

        return 0;
    }
}
