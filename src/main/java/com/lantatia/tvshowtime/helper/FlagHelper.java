/*
 * Maps a country code to the id of its flag drawable by lowercasing it and matching it exactly
 * against a list of string cases, one case per drawable. It is a stateless lookup with only a
 * static entry point, so it can be called from any thread in any order. A null input, or a code
 * with no matching case, yields 0 instead of an exception. Each drawable is reached through the
 * R.drawable field of the same name, so every case label must have a matching drawable resource or
 * the class won't compile.
 */
package com.lantatia.tvshowtime.helper;

import com.lantatia.tvshowtime.R;

import java.util.Locale;

/**
 * The private constructor keeps the class from being instantiated, so countryCodeToRes is only
 * reached statically.
 */
public class FlagHelper {   private FlagHelper() {
    }

    /**
     * Returns the drawable id for cc, matched without regard to case, or 0 when cc is null or has
     * no case; for example "GB" and "gb" both return R.drawable.gb, while "xx" returns 0.
     */
    public static int countryCodeToRes(String cc) {
        // A switch on a null String throws NullPointerException, so without this early return a
        // null code would crash instead of yielding the 0 "no flag" result.
        if (cc == null)
            return 0;
        // 0 is the result for any input with no case, because the switch has no default branch and
        // leaves this value untouched. Android resource ids built into R are nonzero, so 0 can't
        // be mistaken for a real drawable.
        int flag = 0;
        // Lowercasing with Locale.ROOT keeps the match the same on every device. Under a Turkish
        // default locale, "IT".toLowerCase() would give a dotless ı and miss the "it" case,
        // returning 0. The input is not trimmed, so " gb" or "gb " still fails to match and
        // returns 0. Reassigning cc changes only the local variable, never the caller's string.
        cc = cc.toLowerCase(Locale.ROOT);
        // A String switch compares with equals, so a label only matches an identical string; that
        // is why every label is lowercase and the input is lowercased first. Two identical labels
        // would be a compile error, and the order of the cases has no effect on the result.
        switch (cc) {
            // Every case stores its id and then breaks. If a break were dropped, control would
            // fall into the next case and overwrite flag: without the break after "gb", an input
            // of "gb" would return R.drawable.ie. To add a flag, add a drawable whose file name
            // equals the lowercase code and a case of the same shape anywhere in the switch.
            case "gb":
                flag = R.drawable.gb;
                break;
            case "ie":
                flag = R.drawable.ie;
                break;
            case "us":
                flag = R.drawable.us;
                break;
            case "um":
                flag = R.drawable.um;
                break;
            case "ca":
                flag = R.drawable.ca;
                break;
            case "af":
                flag = R.drawable.af;
                break;
            case "ax":
                flag = R.drawable.ax;
                break;
            case "al":
                flag = R.drawable.al;
                break;
            case "dz":
                flag = R.drawable.dz;
                break;
            // "as", like "in", "is", "to" and "no" further down, is not a reserved word in Java,
            // so its R field keeps the plain code as its name. Only a reserved word needs a
            // different resource name.
            case "as":
                flag = R.drawable.as;
                break;
            case "ad":
                flag = R.drawable.ad;
                break;
            case "ao":
                flag = R.drawable.ao;
                break;
            case "ai":
                flag = R.drawable.ai;
                break;
            case "aq":
                flag = R.drawable.aq;
                break;
            case "ag":
                flag = R.drawable.ag;
                break;
            case "ar":
                flag = R.drawable.ar;
                break;
            case "am":
                flag = R.drawable.am;
                break;
            case "aw":
                flag = R.drawable.aw;
                break;
            case "au":
                flag = R.drawable.au;
                break;
            case "at":
                flag = R.drawable.at;
                break;
            case "az":
                flag = R.drawable.az;
                break;
            case "bs":
                flag = R.drawable.bs;
                break;
            case "bh":
                flag = R.drawable.bh;
                break;
            case "bd":
                flag = R.drawable.bd;
                break;
            case "bb":
                flag = R.drawable.bb;
                break;
            case "by":
                flag = R.drawable.by;
                break;
            case "be":
                flag = R.drawable.be;
                break;
            case "bz":
                flag = R.drawable.bz;
                break;
            case "bj":
                flag = R.drawable.bj;
                break;
            case "bm":
                flag = R.drawable.bm;
                break;
            case "bt":
                flag = R.drawable.bt;
                break;
            case "bo":
                flag = R.drawable.bo;
                break;
            case "ba":
                flag = R.drawable.ba;
                break;
            case "bw":
                flag = R.drawable.bw;
                break;
            case "bv":
                flag = R.drawable.bv;
                break;
            case "br":
                flag = R.drawable.br;
                break;
            case "io":
                flag = R.drawable.io;
                break;
            case "bn":
                flag = R.drawable.bn;
                break;
            case "bg":
                flag = R.drawable.bg;
                break;
            case "bf":
                flag = R.drawable.bf;
                break;
            case "bi":
                flag = R.drawable.bi;
                break;
            case "kh":
                flag = R.drawable.kh;
                break;
            case "cm":
                flag = R.drawable.cm;
                break;
            case "cv":
                flag = R.drawable.cv;
                break;
            case "ky":
                flag = R.drawable.ky;
                break;
            case "cf":
                flag = R.drawable.cf;
                break;
            case "td":
                flag = R.drawable.td;
                break;
            case "cl":
                flag = R.drawable.cl;
                break;
            case "cn":
                flag = R.drawable.cn;
                break;
            case "hk":
                flag = R.drawable.hk;
                break;
            case "mo":
                flag = R.drawable.mo;
                break;
            case "cx":
                flag = R.drawable.cx;
                break;
            case "cc":
                flag = R.drawable.cc;
                break;
            case "co":
                flag = R.drawable.co;
                break;
            case "km":
                flag = R.drawable.km;
                break;
            case "cg":
                flag = R.drawable.cg;
                break;
            case "cd":
                flag = R.drawable.cd;
                break;
            case "ck":
                flag = R.drawable.ck;
                break;
            case "cr":
                flag = R.drawable.cr;
                break;
            case "ci":
                flag = R.drawable.ci;
                break;
            case "hr":
                flag = R.drawable.hr;
                break;
            case "cu":
                flag = R.drawable.cu;
                break;
            case "cy":
                flag = R.drawable.cy;
                break;
            case "cz":
                flag = R.drawable.cz;
                break;
            case "dk":
                flag = R.drawable.dk;
                break;
            case "dj":
                flag = R.drawable.dj;
                break;
            case "dm":
                flag = R.drawable.dm;
                break;
            case "do":
                // "do" is a Java keyword, so the resource is named "dom"
                flag = R.drawable.dom;
                break;
            case "ec":
                flag = R.drawable.ec;
                break;
            case "eg":
                flag = R.drawable.eg;
                break;
            case "sv":
                flag = R.drawable.sv;
                break;
            case "gq":
                flag = R.drawable.gq;
                break;
            case "er":
                flag = R.drawable.er;
                break;
            case "ee":
                flag = R.drawable.ee;
                break;
            case "et":
                flag = R.drawable.et;
                break;
            case "fk":
                flag = R.drawable.fk;
                break;
            case "fo":
                flag = R.drawable.fo;
                break;
            case "fj":
                flag = R.drawable.fj;
                break;
            case "fi":
                flag = R.drawable.fi;
                break;
            case "fr":
                flag = R.drawable.fr;
                break;
            case "gf":
                flag = R.drawable.gf;
                break;
            case "pf":
                flag = R.drawable.pf;
                break;
            case "tf":
                flag = R.drawable.tf;
                break;
            case "ga":
                flag = R.drawable.ga;
                break;
            case "gm":
                flag = R.drawable.gm;
                break;
            case "ge":
                flag = R.drawable.ge;
                break;
            case "de":
                flag = R.drawable.de;
                break;
            case "gh":
                flag = R.drawable.gh;
                break;
            case "gi":
                flag = R.drawable.gi;
                break;

            case "gr":
                flag = R.drawable.gr;
                break;
            case "gl":
                flag = R.drawable.gl;
                break;
            case "gd":
                flag = R.drawable.gd;
                break;
            case "gp":
                flag = R.drawable.gp;
                break;
            case "gu":
                flag = R.drawable.gu;
                break;
            case "gt":
                flag = R.drawable.gt;
                break;
            case "gg":
                flag = R.drawable.gg;
                break;
            case "gn":
                flag = R.drawable.gn;
                break;
            case "gw":
                flag = R.drawable.gw;
                break;
            case "gy":
                flag = R.drawable.gy;
                break;
            case "ht":
                flag = R.drawable.ht;
                break;
            case "hm":
                flag = R.drawable.hm;
                break;
            case "va":
                flag = R.drawable.va;
                break;
            case "hn":
                flag = R.drawable.hn;
                break;
            case "hu":
                flag = R.drawable.hu;
                break;
            case "is":
                flag = R.drawable.is;
                break;
            case "in":
                flag = R.drawable.in;
                break;
            case "id":
                flag = R.drawable.id;
                break;
            case "ir":
                flag = R.drawable.ir;
                break;
            case "iq":
                flag = R.drawable.iq;
                break;
            case "il":
                flag = R.drawable.il;
                break;
            case "im":
                flag = R.drawable.im;
                break;

            case "it":
                flag = R.drawable.it;
                break;
            case "jm":
                flag = R.drawable.jm;
                break;
            case "jp":
                flag = R.drawable.jp;
                break;
            case "je":
                flag = R.drawable.je;
                break;
            case "jo":
                flag = R.drawable.jo;
                break;
            case "kz":
                flag = R.drawable.kz;
                break;
            case "ke":
                flag = R.drawable.ke;
                break;
            case "ki":
                flag = R.drawable.ki;
                break;
            case "kr":
                flag = R.drawable.kr;
                break;
            case "kp":
                flag = R.drawable.kp;
                break;
            case "kw":
                flag = R.drawable.kw;
                break;
            case "kg":
                flag = R.drawable.kg;
                break;
            case "la":
                flag = R.drawable.la;
                break;
            case "lv":
                flag = R.drawable.lv;
                break;
            case "lb":
                flag = R.drawable.lb;
                break;
            case "ls":
                flag = R.drawable.ls;
                break;
            case "lr":
                flag = R.drawable.lr;
                break;
            case "ly":
                flag = R.drawable.ly;
                break;
            case "li":
                flag = R.drawable.li;
                break;
            case "lt":
                flag = R.drawable.lt;
                break;
            case "lu":
                flag = R.drawable.lu;
                break;
            case "mk":
                flag = R.drawable.mk;
                break;
            case "mg":
                flag = R.drawable.mg;
                break;
            case "mw":
                flag = R.drawable.mw;
                break;
            case "my":
                flag = R.drawable.my;
                break;
            case "mv":
                flag = R.drawable.mv;
                break;
            case "ml":
                flag = R.drawable.ml;
                break;
            case "mt":
                flag = R.drawable.mt;
                break;
            case "mh":
                flag = R.drawable.mh;
                break;
            case "mq":
                flag = R.drawable.mq;
                break;
            case "mr":
                flag = R.drawable.mr;
                break;
            case "mu":
                flag = R.drawable.mu;
                break;
            case "yt":
                flag = R.drawable.yt;
                break;
            case "mx":
                flag = R.drawable.mx;
                break;
            case "fm":
                flag = R.drawable.fm;
                break;
            case "md":
                flag = R.drawable.md;
                break;
            case "mc":
                flag = R.drawable.mc;
                break;
            case "mn":
                flag = R.drawable.mn;
                break;
            case "me":
                flag = R.drawable.me;
                break;
            case "ms":
                flag = R.drawable.ms;
                break;
            case "ma":
                flag = R.drawable.ma;
                break;
            case "mz":
                flag = R.drawable.mz;
                break;
            case "mm":
                flag = R.drawable.mm;
                break;
            case "na":
                flag = R.drawable.na;
                break;
            case "nr":
                flag = R.drawable.nr;
                break;
            case "np":
                flag = R.drawable.np;
                break;
            case "nl":
                flag = R.drawable.nl;
                break;

            case "nc":
                flag = R.drawable.nc;
                break;
            case "nz":
                flag = R.drawable.nz;
                break;
            case "ni":
                flag = R.drawable.ni;
                break;
            case "ne":
                flag = R.drawable.ne;
                break;
            case "ng":
                flag = R.drawable.ng;
                break;
            case "nu":
                flag = R.drawable.nu;
                break;
            case "nf":
                flag = R.drawable.nf;
                break;
            case "mp":
                flag = R.drawable.mp;
                break;
            case "no":
                flag = R.drawable.no;
                break;
            case "om":
                flag = R.drawable.om;
                break;
            case "pk":
                flag = R.drawable.pk;
                break;
            case "pw":
                flag = R.drawable.pw;
                break;
            case "ps":
                flag = R.drawable.ps;
                break;
            case "pa":
                flag = R.drawable.pa;
                break;
            case "pg":
                flag = R.drawable.pg;
                break;
            case "py":
                flag = R.drawable.py;
                break;
            case "pe":
                flag = R.drawable.pe;
                break;
            case "ph":
                flag = R.drawable.ph;
                break;
            case "pn":
                flag = R.drawable.pn;
                break;
            case "pl":
                flag = R.drawable.pl;
                break;
            case "pt":
                flag = R.drawable.pt;
                break;
            case "pr":
                flag = R.drawable.pr;
                break;
            case "qa":
                flag = R.drawable.qa;
                break;
            case "re":
                flag = R.drawable.re;
                break;
            case "ro":
                flag = R.drawable.ro;
                break;
            case "ru":
                flag = R.drawable.ru;
                break;
            case "rw":
                flag = R.drawable.rw;
                break;
            case "sh":
                flag = R.drawable.sh;
                break;
            case "kn":
                flag = R.drawable.kn;
                break;
            case "lc":
                flag = R.drawable.lc;
                break;
            case "pm":
                flag = R.drawable.pm;
                break;
            case "vc":
                flag = R.drawable.vc;
                break;
            case "ws":
                flag = R.drawable.ws;
                break;
            case "sm":
                flag = R.drawable.sm;
                break;
            case "st":
                flag = R.drawable.st;
                break;
            case "sa":
                flag = R.drawable.sa;
                break;
            case "sn":
                flag = R.drawable.sn;
                break;
            case "rs":
                flag = R.drawable.rs;
                break;
            case "sc":
                flag = R.drawable.sc;
                break;
            case "sl":
                flag = R.drawable.sl;
                break;
            case "sg":
                flag = R.drawable.sg;
                break;
            case "sk":
                flag = R.drawable.sk;
                break;
            case "si":
                flag = R.drawable.si;
                break;
            case "sb":
                flag = R.drawable.sb;
                break;
            case "so":
                flag = R.drawable.so;
                break;
            case "za":
                flag = R.drawable.za;
                break;
            case "es":
                flag = R.drawable.es;
                break;
            case "lk":
                flag = R.drawable.lk;
                break;
            case "gs":
                flag = R.drawable.gs;
                break;
            case "sd":
                flag = R.drawable.sd;
                break;
            case "ss":
                flag = R.drawable.ss;
                break;
            case "sr":
                flag = R.drawable.sr;
                break;
            case "sj":
                flag = R.drawable.sj;
                break;
            case "sz":
                flag = R.drawable.sz;
                break;
            case "se":
                flag = R.drawable.se;
                break;
            case "ch":
                flag = R.drawable.ch;
                break;
            case "sy":
                flag = R.drawable.sy;
                break;
            case "tw":
                flag = R.drawable.tw;
                break;
            case "tj":
                flag = R.drawable.tj;
                break;
            case "tz":
                flag = R.drawable.tz;
                break;
            case "th":
                flag = R.drawable.th;
                break;
            case "tl":
                flag = R.drawable.tl;
                break;
            case "tg":
                flag = R.drawable.tg;
                break;
            case "tk":
                flag = R.drawable.tk;
                break;
            case "to":
                flag = R.drawable.to;
                break;
            case "tt":
                flag = R.drawable.tt;
                break;
            case "tn":
                flag = R.drawable.tn;
                break;
            case "tr":
                flag = R.drawable.tr;
                break;
            case "tm":
                flag = R.drawable.tm;
                break;
            case "tc":
                flag = R.drawable.tc;
                break;
            case "tv":
                flag = R.drawable.tv;
                break;
            case "ug":
                flag = R.drawable.ug;
                break;
            case "ua":
                flag = R.drawable.ua;
                break;
            case "ae":
                flag = R.drawable.ae;
                break;
            case "uy":
                flag = R.drawable.uy;
                break;
            case "uz":
                flag = R.drawable.uz;
                break;
            case "vu":
                flag = R.drawable.vu;
                break;
            case "ve":
                flag = R.drawable.ve;
                break;
            case "vn":
                flag = R.drawable.vn;
                break;
            case "vg":
                flag = R.drawable.vg;
                break;
            case "vi":
                flag = R.drawable.vi;
                break;
            case "wf":
                flag = R.drawable.wf;
                break;
            case "eh":
                flag = R.drawable.eh;
                break;
            case "ye":
                flag = R.drawable.ye;
                break;
            case "zm":
                flag = R.drawable.zm;
                break;
            case "zw":
                flag = R.drawable.zw;
                break;
            // These cases follow a different order from the ones above, which changes nothing,
            // since a match depends only on the label text and not on where it sits.
            case "ab":
                flag = R.drawable.ab;
                break;
            case "bl":
                flag = R.drawable.bl;
                break;
            case "sx":
                flag = R.drawable.sx;
                break;
            case "bq":
                flag = R.drawable.bq;
                break;
            case "cw":
                flag = R.drawable.cw;
                break;
            case "mf":
                flag = R.drawable.mf;
                break;
            case "xk":
                flag = R.drawable.xk;
                break;
            // Here and for "eu" below, the resource name differs from the label, so renaming
            // either drawable means editing this line as well. Matching is still on the short
            // label only: passing "unitednations" returns 0, not this drawable.
            case "un":
                flag = R.drawable.unitednations;
                break;
            case "eu":
                flag = R.drawable.europeanunion;
                break;
            // "zz" is matched like any other label. Other unmatched codes, for example "qq", do
            // not fall back to this drawable but return 0, so a caller that wants a fallback image
            // must pick it when it gets 0.
            case "zz":
                flag = R.drawable.zz;
                break;

        }
        // The caller gets either a real drawable id or 0. Android resource lookups such as
        // Resources.getDrawable throw Resources.NotFoundException for id 0, so the result should
        // be checked before it is resolved.
        return flag;
    }
}
