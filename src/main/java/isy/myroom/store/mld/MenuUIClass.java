/*
 * Builds and drives an in-scene options menu: a window of nine labelled buttons that open detail
 * pages (volume, a music-loop toggle, screen reload, a video-ad reward), fade to other scenes, end
 * the game or send a post. The constructor queues texture definitions into the host scene's lists,
 * prepare() creates every sprite and attaches it under the window using those names, and set()
 * reveals the menu. Touch handling is a state machine on phase, with dphase recording which detail
 * page is open. Press events call checkTouch on the buttons live in the current state, and release
 * events act on the first button whose checkRelease succeeds, in a fixed order.
 */
package isy.myroom.store.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class MenuUIClass {
    private BaseScene bs;
    private Sprite window;
    private Text text_detail;
    /**
     * One main-menu button per BTS constant, indexed by ordinal, so the enum order fixes each
     * button's label, grid slot and lookup in myTouchEvent.
     */
    private BTTextSprite[] bts;
    /**
     * Buttons shown only on detail pages: the two volume steppers for VOLUME and the loop toggle
     * for EXMUSIC.
     */
    private BTTextSprite bt_volbgm, bt_volse, bt_extra;
    /**
     * Bottom pair reused by every detail page: index 0 is the confirm or OK action and index 1 is
     * cancel, and each page sets their labels and visibility.
     */
    private BTTextSprite[] btts = new BTTextSprite[2];
    private BTsprite bt_tweet;
    private GameData gd;
    private PlayerData pd;
    private int Zindex;
    /**
     * Current menu state; myTouchEvent has branches only for MAIN and SELECTED, so touches in NONE
     * and MOVE are ignored.
     */
    private PHASE phase;
    /**
     * Which detail page is open while phase is SELECTED; it is null until a main button opens a
     * page.
     */
    private BTS dphase;

    /**
     * Only registers texture definitions with the host scene, bs.arTR for plain textures and
     * bs.arTTR for tiled ones, so no sprites exist until prepare() looks them up by the same
     * names.
     */
    public MenuUIClass(BaseScene pbs, int pZindex) {
        bs = pbs;
        pd = bs.pd;
        gd = bs.gd;
        bts = new BTTextSprite[BTS.values().length];
        Zindex = pZindex;
        for (int i = 0; i < TXS.values().length; i++) {
            // A TXS entry is skipped when isLoad() is false or its asset code is empty.
            if (TXS.values()[i].isLoad()) {
                if (!TXS.values()[i].getCode().isEmpty())
                    bs.arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
            }
        }
        for (int i = 0; i < TLTXS.values().length; i++) {
            // getDas() builds a new DefineAnimatedSpriteBase on every call, so the instance added
            // below is a separate object from the one checked here.
            DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
            if (tdas != null) {
                bs.arTTR.add(TLTXS.values()[i].getDas());
            }
        }
    }

    /**
     * Creates the whole sprite tree once. Everything is attached to window, so the positions below
     * are relative to it and hiding the window hides all of it. The menu is left hidden in phase
     * NONE until set() is called.
     */
    public void prepare() {
        phase = PHASE.NONE;
        dphase = null;
        window = bs.getSprite(TXS.WINDOW_MENU.getName());
        // Centred horizontally on the camera, 20 px from the top.
        window.setPosition(bs.getma().CAMERA_WIDTH / 2.0f - window.getWidth() / 2.0f, 20.0f);
        window.setZIndex(Zindex);
        bs.attachChild(window);
        window.setVisible(false);
        // Lays the buttons out in two columns, left when i is even and right when odd (window
        // centre ±150), with 70 px rows numbered i/2. For example, BACK (0) is on the left at y 5,
        // SCREENRESET (3) on the right at y 75, and GAMEEND (8) alone on the left at y 285.
        for (int i = 0; i < bts.length; i++) {
            // Every main button uses frame 0 of the BT_ONES tiled texture.
            bts[i] = bs.getBTTextSprite_C(bs.getTiledTextureRegion(TLTXS.BT_ONES.getDas().mytc.name).getTextureRegion(0), gd.font_22, false);
            if (i % 2 == 0) {
                bts[i].setX((window.getWidth() / 2.0f) - 150.0f - (bts[i].getWidth() / 2.0f));
            } else {
                bts[i].setX((window.getWidth() / 2.0f) + 150.0f - (bts[i].getWidth() / 2.0f));
            }
            bts[i].setY((i / 2 * 70) + 5);
            bts[i].setText(BTS.values()[i].getName());
            window.attachChild(bts[i]);
        }
        for (int i = 0; i < btts.length; i++) {
            btts[i] = bs.getBTTextSprite_C(TXS.BT_MID.getName(), gd.font_22, false);
            btts[i].setVisible(false);
            window.attachChild(btts[i]);
        }
        // Confirm and cancel sit at the window centre ±120, with their bottoms 20 px above the
        // window's bottom edge.
        btts[0].setPosition((window.getWidth() / 2.0f) - 120.0f - (btts[0].getWidth() / 2.0f), window.getHeight() - 20.0f - btts[0].getHeight());
        btts[1].setPosition((window.getWidth() / 2.0f) + 120.0f - (btts[1].getWidth() / 2.0f), window.getHeight() - 20.0f - btts[1].getHeight());
        text_detail = bs.getTEXT_C(gd.font_18, 300);
        text_detail.setVisible(false);
        window.attachChild(text_detail);
        //extra
        bt_extra = bs.getBTTextSprite_C(TXS.BT_LONG.getName(), gd.font_22, false);
        bt_extra.setVisible(false);
        // Centred in the window. The volume pair below shares its vertical centre at ±150
        // horizontally, but each detail page shows only its own buttons, so they never appear
        // together.
        bt_extra.setPosition((window.getWidth() / 2.0f) - (bt_extra.getWidth() / 2.0f), (window.getHeight() / 2.0f) - (bt_extra.getHeight() / 2.0f));
        window.attachChild(bt_extra);
        //vol bgm
        bt_volbgm = bs.getBTTextSprite_C(TXS.BT_LONG.getName(), gd.font_22, false);
        bt_volbgm.setVisible(false);
        bt_volbgm.setPosition((window.getWidth() / 2.0f) - 150.0f - (bt_volbgm.getWidth() / 2.0f), (window.getHeight() / 2.0f) - (bt_volbgm.getHeight() / 2.0f));
        window.attachChild(bt_volbgm);
        //vol se
        bt_volse = bs.getBTTextSprite_C(TXS.BT_LONG.getName(), gd.font_22, false);
        bt_volse.setVisible(false);
        bt_volse.setPosition((window.getWidth() / 2.0f) + 150.0f - (bt_volse.getWidth() / 2.0f), (window.getHeight() / 2.0f) - (bt_volse.getHeight() / 2.0f));
        window.attachChild(bt_volse);
        //tweet
        bt_tweet = bs.getBTsprite(TXS.BT_TWEET.getName());
        // Placed 60 px left of the window's right edge, at a y read from window.getY(), which is
        // 20 as set above.
        bt_tweet.setPosition(window.getWidth() - 60.0f, window.getY() + 0.0f);
        bt_tweet.setVisible(true);
        window.attachChild(bt_tweet);
    }

    /**
     * Shows the window and accepts main-menu input without touching button visibility. The grid
     * prepare() built is never hidden here, and BACK can only close the menu from MAIN, where the
     * grid is showing.
     */
    public void set() {
        phase = PHASE.MAIN;
        window.setVisible(true);
    }

    /**
     * Drops to NONE so that touches are ignored until set() is called again.
     */
    private void det() {
        phase = PHASE.NONE;
        window.setVisible(false);
    }

    /**
     * Returns from a detail page; callers run det_detail() first so no detail sprite stays over
     * the grid.
     */
    private void set_main() {
        phase = PHASE.MAIN;
        for (int i = 0; i < bts.length; i++) {
            bts[i].setVisible(true);
        }
        bt_tweet.setVisible(true);
    }

    /**
     * Hides the grid and the post button before a detail page is shown; the phase change happens
     * afterwards in set_detail().
     */
    private void det_main() {
        for (int i = 0; i < bts.length; i++) {
            bts[i].setVisible(false);
        }
        bt_tweet.setVisible(false);
    }

    /**
     * Shows the page chosen by dphase, which the caller must assign first. Single-action pages
     * show only btts[0] labelled OK, while two-choice pages also show btts[1] as cancel. Any other
     * dphase value only switches to SELECTED and shows nothing.
     */
    private void set_detail() {
        phase = PHASE.SELECTED;
        if (dphase == BTS.VOLUME) {
            btts[0].setVisible(true);
            btts[1].setVisible(false);
            btts[0].setText("OK");
            text_detail.setText("调整BGM,SE的音量。\n0表示无音，3表示最大。");
            // Text is set before positioning because the width used to centre it depends on the
            // new content.
            text_detail.setPosition((window.getWidth() / 2.0f) - (text_detail.getWidth() / 2.0f), 20.0f);
            text_detail.setVisible(true);
            // Labels are rebuilt from pd each time the page opens, so they show the current stored
            // volumes.
            bt_volbgm.setText("BGM音量:" + pd.vol_bgm);
            bt_volse.setText("声音音量:" + pd.vol_se);
            bt_volbgm.setVisible(true);
            bt_volse.setVisible(true);
        } else if (dphase == BTS.EXMUSIC) {
            btts[0].setVisible(true);
            btts[1].setVisible(false);
            btts[0].setText("OK");
            text_detail.setText("对于Android5.0及更高版本的BGM\n循环出错的问题进行强制修正。\n因是临时措施，并未彻底修正，\n有可能出现其他意料之外的问题。\n变更后将会自动进行重新读取。");
            text_detail.setPosition((window.getWidth() / 2.0f) - (text_detail.getWidth() / 2.0f), 20.0f);
            text_detail.setVisible(true);
            bt_extra.setVisible(true);
            // Label mirrors the current pd.exMusicLoop; tapping the button flips it.
            if (pd.exMusicLoop) {
                bt_extra.setText("现在特殊播放\n开");
            } else {
                bt_extra.setText("现在特殊播放\n关");
            }
        } else if (dphase == BTS.SCREENRESET) {
            btts[0].setVisible(true);
            btts[1].setVisible(true);
            btts[0].setText("重置");
            btts[1].setText("取消");
            text_detail.setText("重新读取画面。\n读取时出错导致画面异常时\n请使用该功能。");
            text_detail.setPosition((window.getWidth() / 2.0f) - (text_detail.getWidth() / 2.0f), 20.0f);
            text_detail.setVisible(true);
        } else if (dphase == BTS.YARUKI) {
            btts[0].setVisible(true);
            btts[1].setVisible(true);
            btts[0].setText("观看");
            btts[1].setText("取消");
            text_detail.setText("观看视频广告可恢复一定量的干劲。\n" +
                    "干劲可随着时间的经过而恢复\n" +
                    "以较好的价格贩卖物品成功时也可恢复干劲。\n" +
                    "不想等待的时候可以使用该功能。");
            text_detail.setPosition((window.getWidth() / 2.0f) - (text_detail.getWidth() / 2.0f), 20.0f);
            text_detail.setVisible(true);
        }
    }

    /**
     * Hides every detail sprite whichever page was open, so returning to the grid needs no
     * knowledge of dphase.
     */
    private void det_detail() {
        btts[0].setVisible(false);
        btts[1].setVisible(false);
        text_detail.setVisible(false);
        bt_extra.setVisible(false);
        bt_volbgm.setVisible(false);
        bt_volse.setVisible(false);
    }

    /**
     * Returns true only when BACK closes the menu; every other path, including scene changes,
     * returns false. Down events just register presses, and up or cancel events test checkRelease
     * in a fixed else-if order, so one release triggers at most one action.
     */
    public boolean myTouchEvent(TouchEvent pte) {
        if (pte.getAction() == TouchEvent.ACTION_DOWN) {
            if (phase == PHASE.MAIN) {
                // The loop variable is each main button from bts, and inside the loop it hides the
                // btts field of the same name.
                for (BTTextSprite btts : bts) {
                    btts.checkTouch(window);
                }
                bt_tweet.checkTouch(window);
            } else if (phase == PHASE.SELECTED) {
                btts[0].checkTouch(window);
                btts[1].checkTouch(window);
                if (dphase == BTS.VOLUME) {
                    bt_volbgm.checkTouch(window);
                    bt_volse.checkTouch(window);
                } else if (dphase == BTS.EXMUSIC) {
                    bt_extra.checkTouch(window);
                }
            }
        } else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
            if (phase == PHASE.MAIN) {
                if (bts[BTS.BACK.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.CANCEL);
                    det();
                    return true;
                } else if (bts[BTS.VOLUME.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    det_main();
                    dphase = BTS.VOLUME;
                    set_detail();
                } else if (bts[BTS.EXMUSIC.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    det_main();
                    dphase = BTS.EXMUSIC;
                    set_detail();
                } else if (bts[BTS.SCREENRESET.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    det_main();
                    dphase = BTS.SCREENRESET;
                    set_detail();
                } else if (bts[BTS.HOWTO.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    // MOVE blocks further input while the 0.4 s fade runs. Only when the fade
                    // finishes is the current scene released and the new one loaded.
                    phase = PHASE.MOVE;
                    bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            bs.EndSceneRelease();
                            bs.getma().CallLoadingScene(new HowtoScene(bs.getma()), true);
                        }
                    });
                } else if (bts[BTS.YARUKI.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    det_main();
                    dphase = BTS.YARUKI;
                    set_detail();
                } else if (bts[BTS.ITEMZUKAN.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    phase = PHASE.MOVE;
                    bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            bs.EndSceneRelease();
                            bs.getma().CallLoadingScene(new ZukanScene(bs.getma()), true);
                        }
                    });
                } else if (bts[BTS.EVENTWATCH.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    phase = PHASE.MOVE;
                    bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            bs.EndSceneRelease();
                            bs.getma().CallLoadingScene(new EventWatchScene(bs.getma()), true);
                        }
                    });
                } else if (bts[BTS.GAMEEND.ordinal()].checkRelease(window)) {
                    gd.pse(SOUNDS.DECIDE);
                    bs.getma().GameFinish();
                } else if (bt_tweet.checkRelease(window)) {
                    // The two counters are saved before the post is sent.
                    SPUtil.getInstance(bs.getma()).save_common(pd.rqcount, "rqcount");
                    SPUtil.getInstance(bs.getma()).save_common(pd.mscount, "mscount");
                    gd.pse(SOUNDS.DECIDE);
                    // The message includes the money total formatted by bs.nfNum.
                    String tweetText = "卖出了各种东西赚到了" + bs.nfNum.format(pd.getMoney()) + "日元。\n";
                    tweetText += "-六畳一间的魔界商店 https://app.example/store";
                    bs.sendTweet(tweetText);
                }
            } else if (phase == PHASE.SELECTED) {
                if (dphase == BTS.VOLUME) {
                    // OK simply returns to the grid, because each volume step is already saved
                    // when it is made.
                    if (btts[0].checkRelease(window)) {
                        det_detail();
                        set_main();
                        gd.pse(SOUNDS.CANCEL);
                    } else if (bt_volbgm.checkRelease(window)) {
                        // Each tap steps the level down, wrapping from 0 to 3 to cycle 3, 2, 1, 0,
                        // 3; at 0 it becomes -1 and is reset to 3. The new value is saved at once
                        // under vol_bgm.
                        pd.vol_bgm--;
                        if (pd.vol_bgm < 0) {
                            pd.vol_bgm = 3;
                        }
                        bt_volbgm.setText("BGM音量:" + pd.vol_bgm);
                        bs.setBGMvol(0);
                        gd.pse(SOUNDS.DECIDE);
                        SPUtil.getInstance(bs.getma()).save_common(pd.vol_bgm, "vol_bgm");
                    } else if (bt_volse.checkRelease(window)) {
                        pd.vol_se--;
                        if (pd.vol_se < 0) {
                            pd.vol_se = 3;
                        }
                        // The new volume is applied before the DECIDE sound plays, so the click is
                        // heard at the new level.
                        gd.setVol(pd);
                        bt_volse.setText("声音音量:" + pd.vol_se);
                        gd.pse(SOUNDS.DECIDE);
                        SPUtil.getInstance(bs.getma()).save_common(pd.vol_se, "vol_se");
                    }
                } else if (dphase == BTS.EXMUSIC) {
                    if (btts[0].checkRelease(window)) {
                        det_detail();
                        set_main();
                        gd.pse(SOUNDS.CANCEL);
                    } else if (bt_extra.checkRelease(window)) {
                        // Both branches differ only in the new flag value and its label. Each
                        // flips the flag, starts a fade that reloads MainScene, and saves the flag
                        // right after starting the fade rather than in the finish callback.
                        if (pd.exMusicLoop) {
                            pd.exMusicLoop = false;
                            bt_extra.setText("现在特殊播放\n关");
                            gd.pse(SOUNDS.DECIDE);
                            phase = PHASE.MOVE;
                            bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    bs.EndSceneRelease();
                                    bs.getma().CallLoadingScene(new MainScene(bs.getma()), true);
                                }
                            });
                            SPUtil.getInstance(bs.getma()).save_common(pd.exMusicLoop, "exMusicLoop");
                        } else {
                            pd.exMusicLoop = true;
                            bt_extra.setText("现在特殊播放\n开");
                            gd.pse(SOUNDS.DECIDE);
                            phase = PHASE.MOVE;
                            bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                    bs.EndSceneRelease();
                                    bs.getma().CallLoadingScene(new MainScene(bs.getma()), true);
                                }
                            });
                            SPUtil.getInstance(bs.getma()).save_common(pd.exMusicLoop, "exMusicLoop");
                        }
                    }
                } else if (dphase == BTS.SCREENRESET) {
                    // Reset reloads MainScene through the same fade-and-release path used for the
                    // other scene changes.
                    if (btts[0].checkRelease(window)) {
                        gd.pse(SOUNDS.DECIDE);
                        phase = PHASE.MOVE;
                        bs.setFadeOut(0.4f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                bs.EndSceneRelease();
                                bs.getma().CallLoadingScene(new MainScene(bs.getma()), true);
                            }
                        });
                    } else if (btts[1].checkRelease(window)) {
                        det_detail();
                        set_main();
                        gd.pse(SOUNDS.CANCEL);
                    }
                } else if (dphase == BTS.YARUKI) {
                    if (btts[0].checkRelease(window)) {
                        gd.pse(SOUNDS.DECIDE);
                        // The ad plays only when amrd exists and reports prepared; otherwise the
                        // player is told by toast. Phase stays SELECTED either way, so the page
                        // remains open.
                        if (bs.getma().amrd != null && bs.getma().amrd.isPrepared()) {
                            bs.print("视频开始播放");
                            bs.getma().amrd.play();
                        } else {
                            bs.print("视频准备失败");
                            bs.getma().callToast("视频播放失败\n请重新启动游戏");
                        }
                    } else if (btts[1].checkRelease(window)) {
                        det_detail();
                        set_main();
                        gd.pse(SOUNDS.CANCEL);
                    }
                }
            }
        }
        // Reached by every ignored or handled event except BACK.
        return false;
    }

    /**
     * NONE means hidden, MAIN is the button grid, SELECTED is a detail page, and MOVE means a fade
     * to another scene is running and input is ignored.
     */
    private enum PHASE {
        NONE,
        MAIN,
        SELECTED,
        MOVE
    }

    /**
     * Main-menu buttons: the ordinal is the index into bts and the grid slot, and getName gives
     * the label.
     */
    private enum BTS {
        BACK {
            @Override
            public String getName() {
                return "关闭";
            }
        }, VOLUME {
            @Override
            public String getName() {
                return "音量调节";
            }
        }, EXMUSIC {
            @Override
            public String getName() {
                return "播放特殊音乐";
            }
        }, SCREENRESET {
            @Override
            public String getName() {
                return "画面重置";
            }
        }, HOWTO {
            @Override
            public String getName() {
                return "游戏方法";
            }
        }, YARUKI {
            @Override
            public String getName() {
                return "干劲回复";
            }
        }, ITEMZUKAN {
            @Override
            public String getName() {
                return "道具图鉴";
            }
        }, EVENTWATCH {
            @Override
            public String getName() {
                return "观看事件";
            }
        }, GAMEEND {
            @Override
            public String getName() {
                return "游戏结束";
            }
        };

        public abstract String getName();
    }

    /**
     * Plain textures: getName is the key prepare() looks sprites up by, getCode is the asset path
     * registered with it, and isLoad gates registration in the constructor.
     */
    private enum TXS {
        WINDOW_MENU {
            @Override
            public String getName() {
                return "window_menu";
            }

            @Override
            public String getCode() {
                return "common/window_menu";
            }

            @Override
            public boolean isLoad() {
                return true;
            }
        }, BT_MID {
            @Override
            public String getName() {
                return "bt_mid";
            }

            @Override
            public String getCode() {
                return "common/bt_mid";
            }

            @Override
            public boolean isLoad() {
                return true;
            }
        }, BT_LONG {
            @Override
            public String getName() {
                return "bt_long";
            }

            @Override
            public String getCode() {
                return "common/bt_long";
            }

            @Override
            public boolean isLoad() {
                return true;
            }
        }, BT_TWEET {
            @Override
            public String getName() {
                return "bt_tweet";
            }

            @Override
            public String getCode() {
                return "common/bt_tweet";
            }

            @Override
            public boolean isLoad() {
                return true;
            }
        };

        public abstract String getName();

        public abstract String getCode();

        public abstract boolean isLoad();
    }

    /**
     * Tiled texture definitions registered through bs.arTTR; prepare() reads only frame 0 of
     * BT_ONES, by the name stored in its definition.
     */
    private enum TLTXS {
        BT_ONES {
            @Override
            public DefineAnimatedSpriteBase getDas() {
                return new DefineAnimatedSpriteBase("bt_ones",
                        "main/bt_ones", new Intint(1, 2)
                );
            }
        };

        public abstract DefineAnimatedSpriteBase getDas();
    }
}
