/*
 * Applies the seckill purchase rules and keeps stock and per-member counts in step through the
 * DAO. A purchase first checks that the sale has started and is not cancelled, then runs end-time
 * and/or stock checks depending on the sale's type. Stock is taken before the per-member limit is
 * checked and is put back if that check fails. A return checks the member's held count, then adds
 * the stock back and lowers that count. Stock read-modify-write steps run under one static fair
 * lock shared by all instances.
 */
package com.belnerel.promo.seckill.myJava;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SeckillService {
    public SeckillService() throws InstantiationException, IllegalAccessException {
        this.seckillDAO = SingleFactory.getObject(SeckillDAO.class);
    }

    public SeckillDAO seckillDAO;

    /**
     * The lock must be reentrant because backspaceSeckill takes it again while memberNumFilter's
     * caller already holds it. It is fair, so waiting threads acquire it in arrival order.
     */
    private static Lock lock = new ReentrantLock(true);

    public List<SeckillVO> queryByTimeAndState() throws RuleException {

        List<SeckillVO> seckillVOS = seckillDAO.queryAllSeckill();
        Iterator<SeckillVO> iterator = seckillVOS.iterator();
        while (iterator.hasNext()){
            SeckillVO seckillVO = iterator.next();
            // Cancelled sales and sales whose begin time is still ahead are dropped; sales past
            // their end time stay in the list.
            if ("cancel".equals(seckillVO.getState())){
                iterator.remove();
                continue;
            }
            long begin =  seckillVO.getBegin_datetime().getTime();
            long now = new Date().getTime();
            if (begin > now){
                iterator.remove();
            }
        }
        return seckillVOS;
    }

    public void timeOrSumNumFilter(int seckillId , int num  , int memberId) throws RuleException, PromoException {

        SeckillVO seckillVO = seckillDAO.querySeckillBySeckillId(seckillId);
        //判断有没开始
        if (!timeBeforeFilter(seckillVO)){
            throw new PromoException().setMessage("秒杀还未开始");
        }
        //判断是否禁用
        if ("cancel".equals(seckillVO.getState())){
            throw new PromoException().setMessage("秒杀已经禁用");
        }

        String type = seckillVO.getType();
        // time checks only the end time; num checks only stock and the member limit; timeAndNum
        // checks both, end time first, so an expired sale never touches stock. Any other value,
        // including null, throws.
        if ("time".equals(type)){
            timeEndFilter(seckillVO);
        }else if ("num".equals(type)){
            sumNumFilter(seckillVO,num , memberId);
        }else if ("timeAndNum".equals(type)){
            timeEndFilter(seckillVO);
            sumNumFilter(seckillVO , num , memberId);
        }else {
            throw new PromoException().setMessage("数据异常");
        }



    }

    public void backspaceOrder(int seckillId , int num , int memberId) throws RuleException, PromoException {
        if (num <= 0){
            throw new PromoException().setMessage("退单数量异常");
        }
        SeckillMemberVO seckillMemberVO = seckillDAO.querySeckillMemberBySeckillIdAndMemberId(seckillId, memberId);
        // A member can return at most what they hold: holding 4 and returning 5 is refused, and so
        // is having no record.
        if (null == seckillMemberVO || seckillMemberVO.getNUM() < num){
            throw new PromoException().setMessage("退单数量异常");
        }
        backspaceSeckill(seckillId, num);
        backspaceMember(memberId , seckillId,num);
    }

    private void backspaceSeckill(int seckillId , int num) throws RuleException {
        lock.lock();
        try {
            SeckillVO seckillVO = seckillDAO.querySeckillBySeckillId(seckillId);
            // The record is re-read under the lock so the returned units are added to current
            // stock, not to a stale copy.
            seckillVO.setSurplus_num(seckillVO.getSurplus_num() + num);
            seckillDAO.modifySeckill(seckillVO);
        }finally {
            lock.unlock();
        }
    }

    private void backspaceMember(int memberId , int seckillId , int num) throws RuleException {
        SeckillMemberVO seckillMemberVO = seckillDAO.querySeckillMemberBySeckillIdAndMemberId(seckillId, memberId);
        seckillMemberVO.setNUM(seckillMemberVO.getNUM()-num);
        seckillDAO.modifySeckillMember(seckillMemberVO);
    }

    private boolean timeBeforeFilter(SeckillVO seckillVO){
        long begin =  seckillVO.getBegin_datetime().getTime();
        long now = new Date().getTime();
        if (begin < now){
            return true;
        }

        return false;
    }

    private void timeEndFilter(SeckillVO seckillVO) throws PromoException {
        long end = seckillVO.getEnd_datetime().getTime();
        long now = new Date().getTime();
        // Equality counts as expired: the end time must be strictly after now to pass.
        if (end > now){
            return;
        }
        throw new PromoException().setMessage("秒杀已经过期");
    }


    private void sumNumFilter(SeckillVO seckillVO , int num , int memberId) throws  PromoException, RuleException {
        if (num <= 0){
            throw new PromoException().setMessage("购买数量异常");
        }
        lock.lock();
        int surplus_num = 0;
        try {
            // Stock is read fresh inside the lock because the parameter object may be stale. The
            // reassigned copy also supplies limit_num to memberNumFilter.
            seckillVO = seckillDAO.querySeckillBySeckillId(seckillVO.getSeckill_id());
            surplus_num = seckillVO.getSurplus_num();
            surplus_num = surplus_num - num;
            seckillVO.setSurplus_num(surplus_num);
            seckillDAO.modifySeckill(seckillVO);
        }catch (RuleException e){
            e.printStackTrace();
            throw e;
        }finally {
            lock.unlock();
        }

        // Stock may already have been written below zero at this point. For example, surplus 3 and
        // num 5 writes -2, then backspaceSeckill adds 5 back to reach 3 and the purchase fails.
        if (surplus_num >= 0){
            //个人数量的查、判、写在锁内，同一会员的并发订单不会都通过
            lock.lock();
            try {
                memberNumFilter(seckillVO , num , memberId);
            }finally {
                lock.unlock();
            }
        }else {
            backspaceSeckill(seckillVO.getSeckill_id(),num);
            throw new PromoException().setMessage("秒杀商品数量不足");
        }

    }

    private void memberNumFilter(SeckillVO seckillVO , int num , int memberId) throws RuleException, PromoException {
        int limit_num = seckillVO.getLimit_num();
        SeckillMemberVO seckillMemberVO = seckillDAO.querySeckillMemberBySeckillIdAndMemberId(seckillVO.getSeckill_id(), memberId);

        if (null == seckillMemberVO){
            // On a first purchase only this order is checked against the limit, and then a record
            // with NUM equal to num is created.
            if (limit_num < num){
                backspaceSeckill(seckillVO.getSeckill_id(),num);
                throw new PromoException().setMessage("单人购买数量超出限制");
            }
            seckillMemberVO = new SeckillMemberVO();
            seckillMemberVO.setMEMBER_ID(memberId);
            seckillMemberVO.setNUM(num);
            seckillMemberVO.setSECKILL_ID(seckillVO.getSeckill_id());
            seckillDAO.addSeckillMember(seckillMemberVO);
            return ;
        }

        int memberNum = seckillMemberVO.getNUM();
        // Example: with limit 5 and 3 already held, ordering 2 gives 5 and passes. Ordering 3
        // gives 6, so the 3 units taken from stock are returned and the call throws.
        if (limit_num >= memberNum + num){
            seckillMemberVO.setNUM(memberNum + num);
            seckillDAO.modifySeckillMember(seckillMemberVO);
            return ;
        }else {
            backspaceSeckill(seckillVO.getSeckill_id(),num);
            throw new PromoException().setMessage("单人购买数量超出限制");
        }
    }



}
