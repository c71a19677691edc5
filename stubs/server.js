// Stand-in for the app's backend, which can't be had: its HTTP API and its chat server (Socket.IO)
// in one process, on in-memory data seeded below; every answer is computed from that state.
// Login.userLogin stands in for sign-in: it hands out a seeded account's uid and token.
// Start: node server.js (port 8790, or PORT).
const http = require('http');
const { Server } = require('socket.io');

const PORT = Number(process.env.PORT) || 8790;
// One 1x1 picture that every avatar, gift and car points at.
const PNG = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4kBAAAAO0AZHM8++mAAAAAElFTkSuQmCC', 'base64');
const IMG = `http://localhost:${PORT}/img.png`;

const users = {};
for (const [id, login, name, coin, score] of [
  ['1001', 'lily', 'Lily', 300, 0],
  ['1002', 'max', 'Max', 300, 0],
  ['2001', 'ann', 'Ann', 5000, 3000],
  ['2002', 'bob', 'Bob', 20, 0],
]) {
  users[id] = { id, login, name, coin, score, token: Math.random().toString(36).slice(2), follows: new Set(), received: {}, wishes: [], vipEnd: 0 };
}
const card = (u) => ({ id: u.id, user_nicename: u.name, avatar: IMG });

const gifts = ['玫瑰', '爱心', '蛋糕', '跑车', '城堡', '火箭'].map((name, i) => ({ id: i + 1, name, icon: IMG }));
// The gifts that each anchor has been given, by gift id.
users['1001'].received = { 1: 120, 2: 8 };
users['1002'].received = { 3: 2 };
users['1001'].wishes = [{ id: 1, num: 200 }, { id: 2, num: 10 }];

const rooms = {};
function openRoom(uid, password, seats, members) {
  rooms[uid] = rooms[uid] || { uid, stream: uid + '_' + Date.now(), password, seats, members };
  rooms[uid].live = true;
  return rooms[uid];
}
openRoom('1001', '123', 8, ['2002']);
openRoom('1002', '888', 4, []);
const roomInfo = (r) => ({ ...card(users[r.uid]), uid: r.uid, avatar_thumb: IMG, stream: r.stream, type: 1, type_val: r.password, seats: r.seats, type_name: '派对' });
const partyConfig = ['1. 每送出一个礼物，奖池增加礼物价值的 1%', '2. 奖池满 10000 钻石时开奖', '3. 开奖时奖池由座位上的成员平分'];
const seatList = (room) => JSON.stringify({ method: 'partyList', liveuid: room.uid, msg: '', userlist: room.members.map((m) => card(users[m])) });
const leave = (room, uid) => { room.members = room.members.filter((m) => m !== uid); };

const vips = [
  { id: '1', name: '月卡', length: 1, score: 300, coin: 100 },
  { id: '2', name: '季卡', length: 3, score: 800, coin: 280 },
  { id: '3', name: '年卡', length: 12, score: 3000, coin: 99999 },
];
const codes = Array.from({ length: 14 }, (_, i) => ({ name: String(8888000 + i * 111), coin: 500 + i * 100 }));
const cars = ['白马', '跑车', '游艇'].map((name, i) => ({ name, thumb: IMG, needcoin: 1000 * (i + 1) }));
const PAGE = 8;

const reply = (code, msg, info = []) => ({ code, msg, info });
const ok = (info) => reply(0, '', [info]);
const chatserver = (req) => 'http://' + req.headers.host;

const api = {
  'Login.userLogin': (q) => {
    const u = Object.values(users).find((x) => x.login === q.user_login);
    return u ? ok({ ...card(u), token: u.token, coin: u.coin }) : reply(1001, '账号不存在');
  },
  'Home.getLive': () => ok({ list: Object.values(rooms).filter((r) => r.live).map(roomInfo) }),
  'Live.getPartyList': (q, me, req) => {
    const room = rooms[q.liveuid];
    if (!room) return reply(1001, '派对不存在');
    if (!room.members.includes(me.id)) room.members.push(me.id);
    return ok({ chatserver: chatserver(req), party_room_config: partyConfig, nums: room.members.length, userinfo: { coin: me.coin }, userlist: room.members.map((m) => card(users[m])) });
  },
  'Live.getLiPartyList': (q, me) => {
    if (!rooms[q.liveuid]) return reply(1001, '派对不存在');
    leave(rooms[q.liveuid], me.id);
    return reply(0, '已离开派对');
  },
  'Live.createRoom': (q, me, req) => {
    const room = openRoom(me.id, '', 8, []);
    return ok({ chatserver: chatserver(req), stream: room.stream, seats: room.seats });
  },
  'Live.getGiftList': () => ok({ giftlist: gifts }),
  'Live.setWish': (q, me) => {
    let list;
    try { list = JSON.parse(q.wishes); } catch (e) { list = null; }
    if (!Array.isArray(list) || !list.length || list.length > 3) return reply(1001, '请添加 1 到 3 个心愿');
    if (list.some((w) => !gifts[w.id - 1] || !(parseInt(w.num, 10) > 0))) return reply(1002, '心愿礼物或数量有误');
    me.wishes = list.map((w) => ({ id: Number(w.id), num: parseInt(w.num, 10) }));
    return reply(0, '心愿单已生成');
  },
  'Live.getWishList': (q) => {
    const anchor = users[q.anchorid];
    if (!anchor) return reply(1001, '主播不存在');
    return ok({ list: anchor.wishes.map((w) => {
      const now = anchor.received[w.id] || 0;
      return { gift_name: gifts[w.id - 1].name, gift_icon: IMG, gift_num: w.num, now_num: now, percentage: Math.min(100, Math.floor(now * 100 / w.num)) };
    }) });
  },
  'User.setAttent': (q, me) => {
    if (!users[q.touid]) return reply(1001, '用户不存在');
    if (me.follows.has(q.touid)) me.follows.delete(q.touid); else me.follows.add(q.touid);
    return ok({ isattent: me.follows.has(q.touid) ? 1 : 0 });
  },
  'User.getUserHome': (q) => (users[q.touid] ? ok(card(users[q.touid])) : reply(1001, '用户不存在')),
  'User.getBalance': (q, me) => ok({ coin: me.coin, score: me.score, vip_end: me.vipEnd }),
  'Shop.getVip': () => ok({ viplist: vips }),
  'Shop.getCode': (q) => {
    const p = Math.max(1, parseInt(q.p, 10) || 1);
    return ok({ codelist: codes.slice((p - 1) * PAGE, p * PAGE) });
  },
  'Shop.getCar': () => ok({ carlist: cars }),
  // type 1 pays the diamond price (coin), type 2 the points price (score).
  'Shop.buyVip': (q, me) => {
    const vip = vips.find((v) => v.id === q.vipid);
    const field = { 1: 'coin', 2: 'score' }[q.type];
    if (!vip || !field) return reply(1001, '会员类型有误');
    if (me[field] < vip[field]) return reply(1002, field === 'coin' ? '钻石不足' : '积分不足');
    me[field] -= vip[field];
    me.vipEnd = Math.max(me.vipEnd, Date.now()) + vip.length * 30 * 86400000;
    return reply(0, vip.name + '开通成功');
  },
};
const open = new Set(['Login.userLogin', 'Home.getLive']);

const server = http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + req.headers.host);
  if (url.pathname === '/img.png') {
    res.writeHead(200, { 'Content-Type': 'image/png' });
    return res.end(PNG);
  }
  const q = Object.fromEntries(url.searchParams);
  const name = url.pathname.slice(1);
  const me = users[q.uid] && users[q.uid].token === q.token ? users[q.uid] : null;
  const out = !api[name] ? reply(404, '接口不存在') : !me && !open.has(name) ? reply(700, '请先登录') : api[name](q, me, req);
  res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(out));
});

// The chat server: a room per anchor. Party messages subscribe to, leave and ask for the seat
// list, which goes to the whole room; any other message is relayed to the sender's room. An
// anchor's own connection closing ends the room; anyone else's leaves its party.
const io = new Server(server);
io.on('connection', (socket) => {
  const me = users[socket.handshake.query.uid];
  if (!me || me.token !== socket.handshake.query.token) return socket.disconnect(true);
  socket.on('message', (text) => {
    let m;
    try { m = JSON.parse(text); } catch (e) { return; }
    const room = rooms[m.liveuid];
    if (m.method === 'party' && room) {
      if (m.action === 'join') {
        socket.join(room.uid);
        socket.data.room = room.uid;
      } else if (m.action === 'leave') {
        leave(room, me.id);
        socket.leave(room.uid);
        socket.data.room = null;
      }
      io.to(room.uid).emit('message', seatList(room));
    } else if (m.method !== 'party' && socket.data.room) {
      io.to(socket.data.room).emit('message', JSON.stringify({ ...m, uid: me.id }));
    }
  });
  socket.on('disconnect', () => {
    const room = rooms[socket.data.room];
    if (!room) return;
    if (room.uid === me.id) {
      room.live = false;
      io.to(room.uid).emit('message', JSON.stringify({ method: 'end', uid: me.id }));
    } else {
      leave(room, me.id);
      io.to(room.uid).emit('message', seatList(room));
    }
  });
});

server.listen(PORT, () => console.log(`backend stand-in on http://localhost:${PORT}`));
