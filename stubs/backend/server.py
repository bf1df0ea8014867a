#!/usr/bin/env python3
"""Stand-in for the app's two backends (login service and trocaTP web service).

Serves the endpoints the app calls, as JSON over POST, from seed.json, keeping its state while it
runs. TLS on 127.0.0.1:443 with the certificate in tls/.
"""
import json
import os
import re
import ssl
import threading
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 10

with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LOCK = threading.Lock()


def nok(msg):
    return {"status": "NOK", "msg": msg}


def ok(**fields):
    return dict(status="OK", msg="", **fields)


def user_by(key, value):
    return next((u for u in DATA["users"] if u.get(key) == value or u["usuario"].get(key) == value), None)


def find_pedido(body, user):
    unidade = body.get("unidade") or user["codigoUnidade"]
    return next((p for p in DATA["pedidos"] if p["pedido"] == body.get("pedido")
                 and p["data"] == body.get("data") and p["unidade"] == unidade), None)


def verifica_ad(body):
    user = user_by("login", body.get("login"))
    if user is None:
        return nok("Usuário não encontrado.")
    return ok(usuarioAd=user["usuarioAd"], ad=user["ad"], loginTerceiro=user["loginTerceiro"])


def login(body):
    user = user_by("login", body.get("USUARIO"))
    if user is None:
        return nok("Usuário não encontrado.")
    if "senha" in user:
        if body.get("SENHA") != user["senha"]:
            return nok("Senha inválida.")
    elif (re.sub(r"\D", "", body.get("NUM_CPF") or "") != user["cpf"]
          or body.get("DAT_NASCIMENTO") != user["nascimento"]):
        return nok("CPF ou data de nascimento inválidos.")
    session = (datetime.now() + timedelta(hours=8)).strftime("%Y-%m-%d %H:%M:%S")
    return ok(usuario=dict(user["usuario"], sessionTime=session))


def listar_unidades(body):
    return ok(unidade=DATA["unidades"])


def listar_pedidos(body, user):
    unidade = body.get("unidade") or user["codigoUnidade"]
    pedidos = [{"pedido": p["pedido"]} for p in DATA["pedidos"]
               if p["data"] == body.get("data") and p["unidade"] == unidade]
    return ok(pedidos=pedidos) if pedidos else nok("Nenhum pedido encontrado para a data.")


def consultar_pedido(body, user):
    pedido = find_pedido(body, user)
    if pedido is None:
        return nok("Pedido não encontrado.")
    fields = {k: v for k, v in pedido.items() if k not in ("pedido", "data", "unidade", "trocaTP")}
    opcoes = [{k: v for k, v in o.items() if k != "falha"} for o in pedido["trocaTP"]]
    return ok(trocaTP=opcoes, motivos=DATA["motivos"], **fields)


def criar_solicitacao(body, user):
    pedido = find_pedido(body, user)
    if pedido is None:
        return nok("Pedido não encontrado.")
    opcao = next((o for o in pedido["trocaTP"] if o["codigo"] == body.get("codigo")
                  and o["equipamento"] == body.get("equipamento")), None)
    if opcao is None:
        return nok("Transportadora inválida para o pedido.")
    if not any(m["codigo"] == body.get("motivo") for m in DATA["motivos"]):
        return nok("Motivo inválido.")
    if opcao.get("falha"):
        resposta, situacao = "Erro TP", "Erro"
    elif opcao["valor"] <= pedido["valor"]:
        resposta, situacao = "Solucionado", "Concluída"
    else:
        resposta, situacao = "Aguardando aprovação", "Pendente aprovação"
    agora = datetime.now()
    codigo = str(max(int(s["codigo"]) for s in DATA["solicitacoes"]) + 1)
    DATA["solicitacoes"].insert(0, {
        "usuario": user["usuario"]["ID"], "codigo": codigo, "statusSolicitacao": situacao,
        "dataSolicitacao": agora.strftime("%d/%m/%Y %H:%M"),
        "dataPrevisao": (agora + timedelta(days=2)).strftime("%d/%m/%Y %H:%M")})
    return ok(codigo=codigo, statusSolicitacao=resposta)


def consultar_solicitacao(body, user):
    pagina = body.get("pagina") or 1
    proprias = [{k: v for k, v in s.items() if k != "usuario"} for s in DATA["solicitacoes"]
                if s["usuario"] == user["usuario"]["ID"]]
    return ok(solicitacao=proprias[(pagina - 1) * PAGE_SIZE:pagina * PAGE_SIZE])


def reenviar_solicitacao(body, user):
    solicitacao = next((s for s in DATA["solicitacoes"] if s["codigo"] == body.get("pedido")
                        and s["usuario"] == user["usuario"]["ID"]), None)
    if solicitacao is None or solicitacao["statusSolicitacao"] != "Erro":
        return nok("A solicitação não pode ser reenviada.")
    solicitacao["statusSolicitacao"] = "Pendente aprovação"
    return ok(codigo=solicitacao["codigo"], statusSolicitacao=True)


PUBLIC = {
    "/atendimento/mobile/verificaAD": verifica_ad,
    "/atendimento/mobile/login": login,
    "/atendimento/webservice/listar-unidades": listar_unidades,
}
TROCA_TP = {
    "/atendimento/webservice/trocaTP/listar-pedidos": listar_pedidos,
    "/atendimento/webservice/trocaTP/consultar-pedido": consultar_pedido,
    "/atendimento/webservice/trocaTP/criar-solicitacao": criar_solicitacao,
    "/atendimento/webservice/trocaTP/consultar-solicitacao": consultar_solicitacao,
    "/atendimento/webservice/trocaTP/reenviar-solicitacao": reenviar_solicitacao,
}


def answer(path, body):
    if path not in PUBLIC and path not in TROCA_TP:
        return 404, nok("Serviço não encontrado.")
    if body.get("token") != DATA["token"]:
        return 200, nok("Token inválido.")
    with LOCK:
        if path in PUBLIC:
            return 200, PUBLIC[path](body)
        user = user_by("ID", body.get("usuario"))
        if user is None:
            return 200, nok("Usuário não informado.")
        return 200, TROCA_TP[path](body, user)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            code, reply = 400, nok("JSON inválido.")
        else:
            code, reply = answer(self.path, body)
        data = json.dumps(reply, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


def main():
    secure = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(HERE, "tls", "portal.crt"), os.path.join(HERE, "tls", "portal.key"))
    secure.socket = context.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    print("backend stand-in listening on 127.0.0.1:443", flush=True)
    secure.serve_forever()


if __name__ == "__main__":
    main()
